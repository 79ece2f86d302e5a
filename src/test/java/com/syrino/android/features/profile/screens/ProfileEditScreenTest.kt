/*
 * Walks through the profile editor's screen: its title bar and fields, the about-me callback
 * reaching the view model, Save, Settings and Back, and then the Change avatar path. The avatar
 * test shows both outcomes of one tap. With the camera permission granted it opens the camera.
 * With the current network marked as SSO and the avatar locked, it shows the single sign-on notice
 * instead. The network flags are shared state, so they are reset in a finally block before the
 * remaining assertions.
 */
package com.syrino.android.features.profile.screens

import android.Manifest
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.models.UserState
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        // The editor's first and last name fields, joined by one space, must equal the signed-in
        // user's fullName.
        assertEquals(User.current().fullName, "${state.textFields.firstName.text} ${state.textFields.lastName.text}")
        // The about-me text reaches the editor's model.
        state.onAboutMeText("I bake on weekends.")
        assertEquals("I bake on weekends.", edit.viewModel.aboutMeText)
        Screen.tap(activity, "Save")
        // Saving leaves no dialog open.
        assertEquals(null, Screen.dialog())
        Screen.tap(activity, "Settings")
        assertTrue(FragmentNavigator.currentFragment is SettingsRootFragment)
        // Back goes through the navigator and the looper is idled, so the editor is current again
        // before its own Back is tapped.
        FragmentNavigator.handleBackPressed()
        Screen.idle()
        Screen.tap(activity, "Back")
        assertTrue(FragmentNavigator.currentFragment !is ProfileEditFragment)
    }

    @Test
    fun avatarOpensTheCameraOrTheSsoDialogWhenTheNetworkLocksIt() {
        Screen.tap(activity, "Profile")
        Screen.tap(activity, "Edit profile")
        // With CAMERA granted up front, the tap goes straight to the camera instead of asking for
        // the permission.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        Screen.tap(activity, "Change avatar")
        assertTrue(FragmentNavigator.currentFragment is CameraFragment)
        FragmentNavigator.handleBackPressed()
        Screen.idle()
        val network = Network.current()
        // Both flags are set, so the notice is checked for an SSO network that locks the avatar.
        network.isSSO = true
        network.isSSOAvatarLocked = true
        try {
            Screen.tap(activity, "Change avatar")
            assertTrue(texts().contains("Your profile is edited with your network’s sign-in."))
            Screen.tap(activity, "OK")
        } finally {
            network.isSSO = false
            network.isSSOAvatarLocked = false
        }
        // After OK the editor is still current, and its personal links entry still opens its own
        // editor.
        assertTrue(FragmentNavigator.currentFragment is ProfileEditFragment)
        Screen.tap(activity, "Edit personal links")
        assertTrue(FragmentNavigator.currentFragment is PersonalLinksEditFragment)
    }
}
