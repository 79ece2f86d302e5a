package com.syrino.android.app.navigation.deeplink

import android.net.Uri
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.utils.DialogUtil

/** Opens the screen a link points to. */
object DeepLinkManager {
    /**
     * Opens a space's link in the app; other links go to the browser when [shouldLaunchBrowser].
     * Returns whether the link was handled.
     */
    @JvmStatic
    @JvmOverloads
    fun handleLink(link: String?, shouldLaunchBrowser: Boolean = true): Boolean {
        if (link.isNullOrBlank()) return false
        val uri = Uri.parse(link)
        val segments = uri.pathSegments
        if (UrlUtil.isNetworkDomainLink(link) && segments.size == 2 && segments[0] == "spaces") {
            val spaceId = segments[1].toLongOrNull() ?: return false
            FragmentNavigator.showSpaceAbout(spaceId, false, {}, MNConsumer { DialogUtil.showError(it) })
            return true
        }
        if (!shouldLaunchBrowser) return false
        AppUtil.launchBrowser(link)
        return true
    }

    /** Where the handling of the current deep link stands. */
    var state: DeepLinkState = DeepLinkState.READY
        private set

    @JvmStatic
    fun setState(state: DeepLinkState) {
        this.state = state
    }
}
