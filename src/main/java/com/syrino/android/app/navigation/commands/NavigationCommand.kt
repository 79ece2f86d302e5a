package com.syrino.android.app.navigation.commands

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** A move to another screen, sent through the navigation bus and run on the UI thread. */
interface NavigationCommand {
    fun execute()

    /** Whether running the command shows the loading dialog, to be closed when it ends. */
    val showsLoadingDialog: Boolean get() = false
    /** Takes the command's error; null shows the error dialog. */
    val errorHandler: MNConsumer<CommandError>? get() = null

    /** Whether the loading dialog is closed before the command runs: the one it showed. */
    val closeLoading: Boolean get() = showsLoadingDialog
    /** What running the command does. */
    val action: () -> Unit get() = ::execute
}
