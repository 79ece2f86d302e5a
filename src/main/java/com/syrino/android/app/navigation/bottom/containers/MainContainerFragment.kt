package com.syrino.android.app.navigation.bottom.containers

import app.navigation.actions2.PopToRootConsumer
import app.navigation.actions2.SpaceManagementNavigationConsumer
import app.navigation.actions2.SpaceNavigationConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.commands.NavigateToSpaceChat
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.navigation.commands.PopToNetworkRoot
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.features.feed.screens.GlobalFeedFragment

/** The home tab: the feed at its root; it carries out the navigation commands. */
class MainContainerFragment : ContainerFragment(R.string.screen_global_feed) {
    fun handle(command: SolmeBexNavigationCommand) {
        when (command) {
            is PopToGlobalFeed ->
                PopToRootConsumer(this, command, 0).accept(PlaceholderFragment.create(getString(R.string.screen_global_feed)) { GlobalFeedFragment.create() })
            is PopToNetworkRoot ->
                PopToRootConsumer(this, command, 1).accept(PlaceholderFragment.create(Network.current().name) {
                    com.syrino.android.features.feed.screens.ContextualFeedFragment.createForNetwork(Network.current()) })
            is NavigateToSpaceManagementSettings -> NetworkPresenter.getSpace(FragmentNavigator.subscriptionHandler,
                command.spaceId, SpaceManagementNavigationConsumer(command, 0), SpaceManagementNavigationConsumer(command, 1))
            is NavigateToFeed -> openSpace(command.spaceId, OwnableSpaceFeature.FEED, command.callback, feedType = command.feedType)
            // The drawer's global Events row names the network itself: the network's events.
            is NavigateToEvents -> if (command.spaceId == Network.current().id)
                openFragment(com.syrino.android.features.events.screens.EventsFragment.create(), true, command.callback)
                else openSpace(command.spaceId, OwnableSpaceFeature.EVENTS, command.callback, eventListType = command.eventListType)
            // The drawer's global Members row names the network itself: the network's members.
            is NavigateToMembersDirectory -> if (command.spaceId == Network.current().id) {
                com.syrino.android.features.profile.screens.ProfileScreenAction(
                    command.memberListType ?: com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType.ALL, this, 12).invoke()
                command.callback()
            } else
                openSpace(command.spaceId, OwnableSpaceFeature.MEMBER_LIST, command.callback, memberListType = command.memberListType)
            is NavigateToDiscovery -> openSpace(command.spaceId, OwnableSpaceFeature.DISCOVERY, command.callback)
            is NavigateToSpaceChat -> openSpace(command.spaceId, OwnableSpaceFeature.CHAT, command.callback)
        }
    }

    /** The feed is the tab's root screen. */
    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        if (currentChildFragment == null) openFragment(GlobalFeedFragment.create(), false, null)
    }

    /** Shows the collection of spaces as the tab's root screen; [onSuccess] runs once it shows. */
    fun openSolmeBexCollection(collectionId: Long, onSuccess: () -> Unit) {
        val collection = Network.current().solmeBexCollections.first { it.id == collectionId }
        openFragment(PlaceholderFragment.create(getString(R.string.screen_space, collection.name)), false, onSuccess)
    }

    /** Shows the feed as the tab's root screen; [onSuccess] runs once it shows. */
    fun openDefaultDestination(onSuccess: () -> Unit) = openFragment(GlobalFeedFragment.create(), false, onSuccess)

    /**
     * Loads the space, then shows it at [feature] (only switching its tab when it already shows), on the feed, event list
     * or member list of the type given; [onSuccess] runs once it does.
     */
    private fun openSpace(spaceId: Long, feature: OwnableSpaceFeature, onSuccess: () -> Unit, feedType: String? = null,
        eventListType: String? = null, memberListType: com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType? = null) =
        NetworkPresenter.getSpace(FragmentNavigator.subscriptionHandler, spaceId,
            SpaceNavigationConsumer(onSuccess, { DialogUtil.showError(it) }, this, feature, feedType, eventListType, memberListType, null, null),
            MNConsumer { DialogUtil.showError(it) })

    companion object {
        private val feedTypes = mutableMapOf<Long, String?>()

        /** Sets the content type the space's feed shows (null: its default). */
        @JvmStatic
        fun setFeedType(space: SolmeBex, feedType: String?) {
            feedTypes[space.id] = feedType
        }

        /** The signed-in member has no photo or no bio yet. */
        @JvmStatic
        fun isUserProfileIncomplete(): Boolean = com.syrino.android.data.models.User.current().let { it.isDefaultAvatar || it.miniBio.isBlank() }
    }
}
