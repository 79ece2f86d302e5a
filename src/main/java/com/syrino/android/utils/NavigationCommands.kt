package com.syrino.android.utils

import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.commands.NavigationCommand

/** Runs the command on the UI thread. */
fun sendNavigationCommand(command: NavigationCommand) = AppUtil.runOnUiThread { command.execute() }

@JvmName("sendCommand")
fun NavigationCommand.sendNavigationCommand() = sendNavigationCommand(this)
