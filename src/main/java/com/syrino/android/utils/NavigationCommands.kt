package com.syrino.android.utils

import com.syrino.android.app.navigation.commands.NavigationCommand

/** Carries out the navigation command. */
fun sendNavigationCommand(command: NavigationCommand) = command.execute()
