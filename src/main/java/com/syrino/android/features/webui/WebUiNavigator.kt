package com.syrino.android.features.webui

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString

/** Where a web page shown in the app is: its title and address. */
class WebUiNavigator private constructor(val title: MNString, val url: String) {
    /** The network's own web pages. */
    class InNetwork {
        fun manageZoom(): WebUiNavigator = WebUiNavigator(MNString.EMPTY, Network.current().manageZoomUrl)
    }

    fun show() = WebUiLauncher.show(this)

    companion object {
        /** The web page that creates a network. */
        @JvmStatic
        fun createNetwork(): WebUiNavigator = WebUiNavigator(MNString.EMPTY, AppConfig.getCreateNetworkLink())

        @JvmStatic
        fun inNetwork(): InNetwork = InNetwork()

        /** A page outside the network, drawn in the network's colours. */
        @JvmStatic
        fun externalWithNetworkTheme(title: MNString, url: String): WebUiNavigator = WebUiNavigator(title, url)
    }
}
