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
        assertTrue(texts().containsAll(listOf("Back", "Edit profile", "Settings", "First name",
            "Last name", "Mini bio", "Introduction", "Save")))
        val edit = FragmentNavigator.currentFragment as ProfileEditFragment
        val state = edit.viewModel.userState as UserState.Success
        assertEquals(User.current().fullName, "${state.textFields.firstName.text} ${state.textFields.lastName.text}")
        // The about-me text reaches the editor's model.
        state.onAboutMeText("I bake on weekends.")
        assertEquals("I bake on weekends.", edit.viewModel.aboutMeText)
        Screen.tap(activity, "Save")
        assertEquals(null, Screen.dialog())
        Screen.tap(activity, "Settings")
        assertTrue(FragmentNavigator.currentFragment is SettingsRootFragment)
        FragmentNavigator.handleBackPressed()
        Screen.idle()
        Screen.tap(activity, "Back")
        assertTrue(FragmentNavigator.currentFragment !is ProfileEditFragment)
    }
}
