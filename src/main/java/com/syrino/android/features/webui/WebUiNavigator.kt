package com.syrino.android.features.webui

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil

/** A page of the web app, opened in the browser. */
class WebUiLauncher(val url: String) {
    fun show() = AppUtil.launchBrowser(url)
}

/** The web app's pages that the app opens. */
object WebUiNavigator {
    @JvmStatic
    fun createNetwork() = WebUiLauncher(AppConfig.getCreateNetworkLink())
}
