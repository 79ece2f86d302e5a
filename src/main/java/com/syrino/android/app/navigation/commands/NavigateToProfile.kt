package com.syrino.android.app.navigation.commands

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.features.gamification.data.GamificationSource

/** Opens a member's profile (the signed-in member's own by default), seen from the space given (if any). */
class NavigateToProfile(
    val personId: Long = User.current().id,
    val spaceContextId: Long? = null,
    val returnToSource: Boolean = false,
    val source: GamificationSource? = null,
) : NavigationCommand {
    override fun execute() = FragmentNavigator.showProfile(personId)
}
