package com.syrino.android.data.json.finance

import java.io.Serializable

/** A bundle the network sells: its plan (with its price) gives access to its spaces, the products. */
class BundleData(val id: Long, val name: String, val price: String, val plan: PlanData, val products: List<ProductData>) : Serializable
