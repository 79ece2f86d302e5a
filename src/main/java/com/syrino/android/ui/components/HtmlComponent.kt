package com.syrino.android.ui.components

import android.net.Uri
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.webui.JSVideoSourceData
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
        linkVideos(body)
        if (model.html.isNotEmpty()) model.onWebViewWindowLoaded()
    }

    private var videoLinkHandler: MNConsumer<in JSVideoSourceData>? = null

    /** Runs with the video a tapped link of the document points to. */
    fun setOnVideoLinkClicked(handler: MNConsumer<in JSVideoSourceData>) {
        videoLinkHandler = handler
    }

    /**
     * Makes the document's links to video files play through the video link handler; the other links
     * go to the link listener, or open outside the app when there is none (actions.ActionDispatcher 1).
     */
    private fun linkVideos(body: TextView) {
        val handler = videoLinkHandler
        val text = SpannableString(body.text)
        val links = text.getSpans(0, text.length, URLSpan::class.java)
        if (links.isEmpty()) return
        links.forEach { span ->
            val isVideo = handler != null && VIDEO_EXTENSIONS.any { Uri.parse(span.url).path.orEmpty().endsWith(it, ignoreCase = true) }
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            text.removeSpan(span)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (isVideo) handler!!.accept(JSVideoSourceData(span.url))
                    else actions.ActionDispatcher(linkClickListener == null, span.url, this@HtmlComponent, 1).invoke()
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        body.text = text
        body.movementMethod = LinkMovementMethod.getInstance()
    }

    private companion object {
        val VIDEO_EXTENSIONS = listOf(".mp4", ".mov", ".m4v", ".webm", ".m3u8")
    }

    /** Runs with the address of a link of the document that is not opened outside the app; by default the app opens it while the document is enabled (app/ui/callbacks/ActionDispatcher 24). */
    var linkClickListener: MNConsumer<in String>? = app.ui.callbacks.ActionDispatcher(model, 24)
}
