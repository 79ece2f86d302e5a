package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An HTML document to show and how. */
class HtmlModel : BaseComponentModel<HtmlModel>() {
    /** Whether the document scrolls inside its view, or with the screen (NONE). */
    enum class DocumentScrolling { NONE }

    var html: String = ""
        private set
    var baseUrl: String = ""
        private set
    var isJSEnabled: Boolean = false
        private set
    var mimeType: String = ""
        private set
    var textEncoding: String = ""
        private set
    var scrollType: DocumentScrolling = DocumentScrolling.NONE
        private set
    /** Runs once the document has loaded. */
    var onWebViewWindowLoaded: () -> Unit = {}
        private set

    fun setOnWebViewWindowLoaded(handler: () -> Unit): HtmlModel = apply { onWebViewWindowLoaded = handler }

    fun setJSEnabled(enabled: Boolean): HtmlModel = apply { isJSEnabled = enabled }

    fun setBaseUrl(url: String): HtmlModel = apply { baseUrl = url }

    fun setHtml(html: String): HtmlModel = apply { this.html = html }.markDirty()

    fun setMimeTextHtml(): HtmlModel = apply { mimeType = "text/html" }

    fun setTextEncodingUtf8(): HtmlModel = apply { textEncoding = "utf-8" }

    fun setScrollType(type: DocumentScrolling): HtmlModel = apply { scrollType = type }
}
