package com.syrino.android.ui.fragments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand

/** Runs once the member joined from [fragment], chosen by [kind]. */
class FragmentJoinCallback(private val fragment: BaseAboutFragment, private val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            // Joined from the About page: the space itself opens.
            6 -> sendNavigationCommand(NavigateToSpace(fragment.space.id))
        }
    }
}
