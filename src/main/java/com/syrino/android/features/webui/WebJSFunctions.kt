package com.syrino.android.features.webui

import android.webkit.WebView
import consumers.TargetedCallbackDispatcher

/** Scripts the app runs in a web page. */
class WebJSFunctions(private val webView: WebView) {
    /** Whether the page's screen closes after its form is submitted. */
    var shouldCloseAfterSubmit: Boolean = true

    /** Submits the page's form; the script answers "true" when it did. */
    fun submitForm() {
        webView.evaluateJavascript("submitForm()") { TargetedCallbackDispatcher(this, 10).accept(it) }
    }
}
