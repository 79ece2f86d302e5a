package com.syrino.android.features.media.data

/** A link tapped in text. */
data class LinkInfo(val url: String)
