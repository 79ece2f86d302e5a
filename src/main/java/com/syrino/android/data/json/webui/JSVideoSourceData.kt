package com.syrino.android.data.json.webui

import java.io.Serializable

/** A video a document links to, as the document hands it over when tapped. */
data class JSVideoSourceData(val url: String) : Serializable
