package com.syrino.android.data.json.webui

/** A confirmation the web UI asks the app to show. */
class JSConfirmDialogData(
    val title: String?,
    val message: String?,
    val confirmTitle: String = "",
    val rejectTitle: String = ""
)
