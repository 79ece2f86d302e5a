package com.syrino.android.models.utils

import android.net.Uri

object UrlUtil {
    /** The domain under which the networks have their addresses. */
    const val NETWORK_DOMAIN = "syrino.example"

    /** Whether the url's query has [key], its name compared ignoring case when asked. */
    @JvmStatic
    fun hasUrlQuery(url: String?, key: String, ignoreCase: Boolean): Boolean {
        if (url.isNullOrBlank()) return false
        return Uri.parse(url).queryParameterNames.any { it.equals(key, ignoreCase) }
    }

    /** Whether the url is on a network's own address, which only the server can resolve. */
    @JvmStatic
    fun isNetworkDomainLink(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        return host == NETWORK_DOMAIN || host.endsWith(".$NETWORK_DOMAIN")
    }

    /** Opens the url: a link inside the network on its screen in the app (the deep-link handling), any other in the browser. */
    @JvmStatic
    fun handleUrl(url: String) {
        com.syrino.android.app.navigation.deeplink.DeepLinkManager.handleLink(url)
    }

    /** Opens the url; [onHandled] learns it was handled. */
    @JvmStatic
    fun handleUrl(url: String, openExternally: Boolean, closeOnOpen: Boolean, onHandled: com.syrino.android.app.callbacks.MNConsumer<Boolean>) {
        handleUrl(url)
        com.syrino.android.app.callbacks.MNCallback.safeInvoke(onHandled, true)
    }
}
