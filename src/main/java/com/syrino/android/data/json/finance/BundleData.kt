package com.syrino.android.data.json.finance

import java.io.Serializable

/** A bundle the network sells: its plans give access to spaces. */
class BundleData(val id: Long, val name: String) : Serializable
