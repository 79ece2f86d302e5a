package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication

/** A request to move somewhere in the app, sent on the navigation bus to the main container. */
abstract class SolmeBexNavigationCommand

/** Sends the command to whoever navigates: the main container, once it is on screen. */
fun SolmeBexNavigationCommand.sendNavigationCommand() = MBApplication.navigationBus.send(this)

/** Shows the network-wide feed as the home tab's only screen. */
class PopToGlobalFeed(val onSuccess: () -> Unit = {}) : SolmeBexNavigationCommand()

/** Shows the network's root screen as the home tab's only screen. */
class PopToNetworkRoot(val onSuccess: () -> Unit = {}) : SolmeBexNavigationCommand()

/** Loads the space, then shows its management settings. */
class NavigateToSpaceManagementSettings(
    val spaceId: Long,
    val onSuccess: () -> Unit = {},
    val onError: MNConsumer<CommandError> = MNConsumer {}
) : SolmeBexNavigationCommand()
