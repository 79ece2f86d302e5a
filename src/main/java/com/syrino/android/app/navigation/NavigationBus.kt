package com.syrino.android.app.navigation

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.navigation.commands.SolmeBexNavigationCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Carries navigation commands from where they are asked for to the screen that carries them out. */
class NavigationBus {
    private val handlers = mutableListOf<(SolmeBexNavigationCommand) -> Unit>()

    fun subscribe(handler: (SolmeBexNavigationCommand) -> Unit) {
        handlers.add(handler)
    }

    fun unsubscribe(handler: (SolmeBexNavigationCommand) -> Unit) {
        handlers.remove(handler)
    }

    /** The screens shown over the tabs close first, so the tabs' main container is there to carry the command out. */
    fun send(command: SolmeBexNavigationCommand) {
        com.syrino.android.contexts.MBApplication.currentMainActivity?.supportFragmentManager
            ?.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        handlers.toList().forEach { it(command) }
    }

    /** Runs the command on the UI thread, in the order sent. */
    suspend fun send(command: NavigationCommand) = withContext(Dispatchers.Main) { app.decode.coil.SwitchFunction0(command, 27).invoke() }
}
