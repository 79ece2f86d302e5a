package com.syrino.android.data.json.finance

import java.io.Serializable

/** A bundle the member bought, by id only. */
class PurchasedBundleTinyData(val id: Long) : Serializable
