package com.syrino.android.app.navigation

import com.syrino.android.app.navigation.commands.NavigationCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Carries navigation commands to the UI thread, where they run in the order sent. */
object NavigationBus {
    suspend fun send(command: NavigationCommand) = withContext(Dispatchers.Main) { command.execute() }
}
