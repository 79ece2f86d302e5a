package com.syrino.android.data.json.space

/** A link the network adds to the drawer. */
class CustomLinkData(val title: String, val url: String)
