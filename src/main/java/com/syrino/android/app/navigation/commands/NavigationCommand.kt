package com.syrino.android.app.navigation.commands

/** A request to go somewhere in the app, carried out by sendNavigationCommand. */
abstract class NavigationCommand {
    abstract fun execute()
}
