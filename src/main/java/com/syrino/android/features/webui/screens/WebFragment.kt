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
class WebFragment : MBFragment(), OnFragmentBackListener, com.syrino.android.features.webui.WebJSHooks.Host {
    var shouldClose: Boolean = false
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val page = WebView(context).also { webView = it }
        page.webChromeClient = com.syrino.android.features.webui.MNWebChromeClient()
        page.settings.javaScriptEnabled = true
        page.addJavascriptInterface(com.syrino.android.features.webui.WebJSHooks(this), "MNAppHost")
        page.loadUrl(getArgumentSafe("url", ""))
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(primaryTitle.createView(inflater))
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

    /** The title bar the page may set its attribution and right button in. */
    override val primaryTitle = com.syrino.android.ui.components.headers.TitleComponent(com.syrino.android.ui.components.headers.TitleModel())

    override fun exitBack() {
        com.syrino.android.app.navigation.FragmentNavigator.handleBackPressed()
    }

    /** Leaves the page, then opens [link]. */
    override fun exitForward(link: String) {
        exitBack()
        com.syrino.android.models.utils.UrlUtil.handleUrl(link)
    }

    /** Leaves the page, handing [resultJson] to the screen that opened it. */
    override fun exitBack(resultJson: String) {
        com.syrino.android.app.navigation.FragmentNavigator.sendFragmentResult(this, resultJson)
        if (com.syrino.android.app.navigation.FragmentNavigator.currentFragment === this) exitBack()
    }

    override fun runScript(script: String) {
        webView?.evaluateJavascript(script, null)
    }
}
