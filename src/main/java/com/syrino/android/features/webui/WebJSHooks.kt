package com.syrino.android.features.webui

import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSHeaderAttributionData
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.json.webui.JSReturnToAppData
import com.syrino.android.features.profile.screens.ProfileScreenAction
import com.syrino.android.ui.components.headers.TitleComponent
import org.json.JSONObject

/**
 * What a web page shown in the app calls on it (as `MNApp`): its title bar, menus, confirmations, toasts and
 * the way back to the app, each run on the UI thread. Answers go back to the page's `MNApp` object.
 */
class WebJSHooks(val host: Host) {
    /** The screen showing the page. */
    interface Host {
        val primaryTitle: TitleComponent
        fun exitBack()
        fun exitForward(link: String)
        fun exitBack(resultJson: String)
        fun runScript(script: String)
    }

    private val gson = Gson()

    private fun post(action: ProfileScreenAction) = AppUtil.runOnUiThread { action.invoke() }

    @JavascriptInterface
    fun setHeaderAttribution(json: String) = post(ProfileScreenAction(this, gson.fromJson(json, JSHeaderAttributionData::class.java), 24))

    @JavascriptInterface
    fun setHeaderButton(json: String) = post(ProfileScreenAction(this, gson.fromJson(json, JSHeaderButtonData::class.java), 25))

    @JavascriptInterface
    fun returnToApp(json: String) = post(ProfileScreenAction(gson.fromJson(json, JSReturnToAppData::class.java), this, 26))

    @JavascriptInterface
    fun showMenu(json: String) = post(ProfileScreenAction(gson.fromJson(json, JSMultiItemMenuData::class.java), this, 27))

    @JavascriptInterface
    fun showConfirm(json: String) = post(ProfileScreenAction(gson.fromJson(json, JSConfirmDialogData::class.java), this, 28))

    /** Shows the page's toast (its message, in its style) on the UI thread. */
    @JavascriptInterface
    fun showToast(json: String) = ui.infiniteloading.UiCallbackDispatcher(14)(gson.fromJson(json, com.syrino.android.data.json.webui.JSToastData::class.java))

    /** Calls the page's `MNApp.[function]` with [value]. */
    fun answer(function: String, value: String) =
        host.runScript("window.MNApp && MNApp.$function(${JSONObject.quote(value)})")
}
