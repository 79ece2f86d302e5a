package com.syrino.android.features.webui.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import app.actions2.ActionRouter
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.ui.fragments.MBFragment

/**
 * A web page shown inside the app, with Close. Back goes back in the page's history while it has
 * one, unless the screen is to close, when it leaves.
 */
class WebFragment : MBFragment(), OnFragmentBackListener {
    var shouldClose: Boolean = false
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val page = WebView(context).also { webView = it }
        page.webChromeClient = com.syrino.android.features.webui.MNWebChromeClient()
        page.loadUrl(getArgumentSafe("url", ""))
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(context).apply {
                setText(R.string.web_close)
                setOnClickListener { ActionRouter(this@WebFragment, 12).run() }
            })
            addView(page)
        }
    }

    override fun onBack(onContinueBack: MNAction?) {
        val page = webView
        if (!shouldClose && page != null && page.canGoBack()) page.goBack() else onContinueBack?.run()
    }

    companion object {
        @JvmStatic
        fun create(url: String) = WebFragment().apply { arguments = Bundle().apply { putSerializable("url", url) } }
    }
}
