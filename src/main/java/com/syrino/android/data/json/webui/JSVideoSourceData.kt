package com.syrino.android.data.json.webui

import java.io.Serializable

/** A video link the member tapped inside a post's web content. */
class JSVideoSourceData(@JvmField val url: String) : Serializable
