package com.syrino.android.utils

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication

/** Runs the command on the UI thread. */
fun sendNavigationCommand(command: NavigationCommand) = AppUtil.runOnUiThread { command.execute() }

@JvmName("sendCommand")
fun NavigationCommand.sendNavigationCommand() = sendNavigationCommand(this)

/** Sends the command on the navigation bus to the main container. */
fun sendNavigationCommand(command: com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand) =
    MBApplication.navigationBus.send(command)
