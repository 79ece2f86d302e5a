package com.syrino.android.features.webui

import com.syrino.android.app.managers.AppUtil

/** Shows web pages; the in-app web view can't run here, so they open in the browser. */
object WebUiLauncher {
    @JvmStatic
    fun show(target: WebUiNavigator) = AppUtil.launchBrowser(target.url)
}
