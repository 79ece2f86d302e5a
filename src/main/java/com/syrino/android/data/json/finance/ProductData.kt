package com.syrino.android.data.json.finance

import java.io.Serializable

/** A space a bundle gives access to; with context, the member can already go in. */
class ProductData(val id: Long, val name: String, val lightAvatarUrl: String, val hasContext: Boolean) : Serializable
