package com.syrino.android.app.navigation.deeplink

import app.callbacks.DeepLinkResultConsumer
import app.callbacks.IndexedAction
import com.syrino.android.app.network.CommandError
import android.net.Uri
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

/** Opens the screen a link points to. */
object DeepLinkManager {
    /**
     * Opens a space's, a post's or a conversation's link in the app; other links go to the browser when [shouldLaunchBrowser].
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
            // A member lands in the space; anyone else gets its About page, with Join.
            com.syrino.android.app.network.NetworkPresenter.getSpace(FragmentNavigator.subscriptionHandler, spaceId, MNConsumer { space ->
                if (space.isMember) sendNavigationCommand(NavigateToSpace(spaceId))
                else FragmentNavigator.showSpaceAbout(spaceId, false, {}, MNConsumer { DialogUtil.showError(it) })
            }, MNConsumer { DialogUtil.showError(it) })
            return true
        }
        // A post's link (its share link) opens the post; a conversation's, the conversation.
        val id = segments.getOrNull(1)?.toLongOrNull()
        if (UrlUtil.isNetworkDomainLink(link) && segments.size == 2 && id != null && segments[0] == "posts") {
            ContentController.selectPostId(id).withErrorHandler(MNConsumer { DialogUtil.showError(it) }).go()
            return true
        }
        if (UrlUtil.isNetworkDomainLink(link) && segments.size == 2 && id != null && segments[0] == "conversations") {
            Conversations.getOrFetch(null, id, MNConsumer { FragmentNavigator.showConversation(it) }, MNConsumer { DialogUtil.showError(it) })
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

    /** The space a network link to a space's page names, or null for any other link. */
    @JvmStatic
    fun spaceIdOf(link: String?): Long? {
        if (link.isNullOrBlank() || !UrlUtil.isNetworkDomainLink(link)) return null
        val segments = Uri.parse(link).pathSegments
        return if (segments.size == 2 && segments[0] == "spaces") segments[1].toLongOrNull() else null
    }

    /**
     * Opens a space's page, which needs the space from the server: [onHandled] hears true once it
     * shows. A failure shows its error when [showErrors], and [onHandled] hears false.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun handleEndpointLink(spaceId: Long, showErrors: Boolean, onHandled: MNConsumer<in Boolean>) {
        val onResult = DeepLinkResultConsumer(onHandled as MNConsumer<Any?>, false)
        FragmentNavigator.showSpaceAbout(spaceId, false, { IndexedAction(20, onResult).run() },
            DeepLinkResultConsumer(showErrors, onResult) as MNConsumer<CommandError>)
    }
}
