package com.syrino.android.data.json

/** A link the server resolved: its address and the title of the page it leads to. */
class EmbeddedLinkData(val url: String, val title: String)
