package com.syrino.android.data.json.webui

/** The attribution the web UI puts in the app's title bar: a super title, a title, an avatar and the divider's colour. */
class JSHeaderAttributionData(
    val superTitle: String? = null,
    val title: String? = null,
    val avatarUrl: String? = null,
    val lineColor: String? = null
)
