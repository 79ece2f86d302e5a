package com.syrino.android.app.navigation.bottom.containers

import app.navigation.actions2.PopToRootConsumer
import app.navigation.actions2.SpaceManagementNavigationConsumer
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
                PopToRootConsumer(this, command, 0).accept(PlaceholderFragment.create(getString(R.string.screen_global_feed)))
            is PopToNetworkRoot ->
                PopToRootConsumer(this, command, 1).accept(PlaceholderFragment.create(Network.current().name))
            is NavigateToSpaceManagementSettings -> NetworkPresenter.getSpace(FragmentNavigator.subscriptionHandler,
                command.spaceId, SpaceManagementNavigationConsumer(command, 0), SpaceManagementNavigationConsumer(command, 1))
            is com.syrino.android.app.navigation.commands.NavigateToEvents ->
                openFragment(com.syrino.android.features.events.screens.EventsFragment.create(), true, command.callback)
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
}
