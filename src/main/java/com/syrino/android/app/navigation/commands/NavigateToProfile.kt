package com.syrino.android.app.navigation.commands

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.gamification.data.GamificationSource

/** Opens the member's profile, seen from the space given (if any). */
class NavigateToProfile(
    val personId: Long,
    val spaceContextId: Long? = null,
    val returnToSource: Boolean = false,
    val source: GamificationSource? = null,
) : NavigationCommand {
    override fun execute() = FragmentNavigator.showProfile(personId)
}
