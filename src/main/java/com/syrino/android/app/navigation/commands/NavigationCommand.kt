package com.syrino.android.app.navigation.commands

/** A move to another screen, sent through the navigation bus and run on the UI thread. */
interface NavigationCommand {
    fun execute()
}
