package com.syrino.android.app.navigation.commands

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User

/** Opens a member's profile; the signed-in member's own by default. */
class NavigateToProfile(val memberId: Long = User.current().id) : NavigationCommand() {
    override fun execute() {
        val title = if (memberId == User.current().id) MNString.fromStringRes(R.string.screen_profile, User.current().fullName)
            else MNString.fromStringRes(R.string.screen_member_profile, memberId)
        com.syrino.android.app.navigation.FragmentNavigator.showFragment(com.syrino.android.ui.screens.PlaceholderFragment.create(title.get()))
    }
}
