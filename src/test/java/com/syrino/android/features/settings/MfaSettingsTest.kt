/*
 * Tests resetting two-factor authentication from its settings screen, reached by tapping Profile,
 * Edit profile, Settings, Account and Two-factor authentication. LocalServer's mfaAuthenticators
 * set decides whether member 1 has an authenticator. Setup adds it before syncing and starting,
 * and teardown adds it back, so a reset in one test does not carry into the next. A first Reset
 * tap opens a confirmation whose own Reset button performs the delete.
 */
package com.syrino.android.features.settings

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.settings.fragments.MFASettingsFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MfaSettingsTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // Added before synchronize and start, so both the session and the screen see an
        // authenticator.
        LocalServer.mfaAuthenticators.add(1L)
        AppSession.synchronize()
        activity = Screen.start()
        // Each tap is asserted with its label as the message, so a failure names the step that
        // could not be reached.
        listOf("Profile", "Edit profile", "Settings", "Account", "Two-factor authentication").forEach { assertTrue(it, Screen.tap(activity, it)) }
        assertTrue(FragmentNavigator.currentFragment is MFASettingsFragment)
    }

    @After
    fun restore() {
        LocalServer.mfaAuthenticators.add(1L)
    }

    @Test
    fun resetDeletesTheAuthenticator() {
        assertTrue(Screen.tap(activity, "Reset"))
        assertTrue("Reset two-factor authentication?" in Screen.texts(activity))
        // The confirmation's button has the same label, so this second tap confirms.
        assertTrue(Screen.tap(activity, "Reset"))
        assertFalse(1L in LocalServer.mfaAuthenticators)
        assertFalse("Reset two-factor authentication?" in Screen.texts(activity))
    }

    @Test
    fun cancelKeepsItAndAMissingOneIsRefused() {
        Screen.tap(activity, "Reset")
        assertTrue(Screen.tap(activity, "Cancel"))
        assertTrue(1L in LocalServer.mfaAuthenticators)
        // Removed elsewhere meanwhile: the server refuses and the error is shown.
        LocalServer.mfaAuthenticators.remove(1L)
        // With the authenticator gone, the same two taps now ask the server to delete something it
        // no longer has.
        Screen.tap(activity, "Reset")
        Screen.tap(activity, "Reset")
        assertTrue("No authenticator to delete" in Screen.texts(activity))
    }
}
