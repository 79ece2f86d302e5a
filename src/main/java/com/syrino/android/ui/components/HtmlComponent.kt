package com.syrino.android.ui.components

import android.text.Html
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * An HTML document drawn as styled text (scripts are not run here). Once it is drawn the model's
 * loaded handler runs; a tap on the document runs the action click listener.
 */
class HtmlComponent(model: HtmlModel) : BaseComponent<HtmlComponent, HtmlModel>(model) {
    private var customUrlRequestHandler: () -> Any? = { null }
    private var openVideoHandler: () -> Unit = {}
    private var actionClickListener: (() -> Unit)? = null

    override fun getLayoutResource(): Int = R.layout.component_text

    /** Answers the document's requests for app data (members it mentions, ...). */
    fun setCustomUrlRequestHandler(handler: () -> Any?) {
        customUrlRequestHandler = handler
    }

    /** Runs when a video in the document is opened. */
    fun setOpenVideoHandler(handler: () -> Unit) {
        openVideoHandler = handler
    }

    fun setActionClickListener(listener: () -> Unit) {
        actionClickListener = listener
    }

    override fun onPopulateView() {
        val body = rootView.requireViewById<TextView>(R.id.body)
        body.text = Html.fromHtml(model.html, Html.FROM_HTML_MODE_COMPACT)
        body.setOnClickListener { actionClickListener?.invoke() }
        if (model.html.isNotEmpty()) model.onWebViewWindowLoaded()
    }
}
