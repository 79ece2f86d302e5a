package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileEditScreenTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
    }

    private fun texts() = Screen.texts(activity)

    @Test
    fun editProfileShowsTheTitleBarOverTheMembersTexts() {
        Screen.tap(activity, "Profile")
        Screen.tap(activity, "Edit profile")
        assertTrue(texts().containsAll(listOf("Back", "Edit profile", "Settings", "Change photo", "First name",
            "Last name", "Mini bio", "Introduction")))
        val state = (FragmentNavigator.currentFragment as ProfileEditFragment).viewModel.userState.value as UserState.Success
        assertEquals(User.current().fullName, "${state.textFields.firstName.text} ${state.textFields.lastName.text}")
        // A suggestion taken goes into the introduction.
        state.onAboutMeSuggestionUsed("I bake on weekends.")
        assertEquals("I bake on weekends.", state.textFields.introduction.text.toString())
        Screen.tap(activity, "Settings")
        assertTrue(FragmentNavigator.currentFragment is SettingsRootFragment)
        FragmentNavigator.handleBackPressed()
        Screen.idle()
        Screen.tap(activity, "Back")
        assertTrue(FragmentNavigator.currentFragment !is ProfileEditFragment)
    }
}
