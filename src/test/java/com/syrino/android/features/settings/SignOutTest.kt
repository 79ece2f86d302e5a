/*
 * Checks signing out from settings under Robolectric. Each test starts the main activity, syncs
 * AppSession and taps through Profile, Edit profile and Settings to the rows it names.
 * openSettings asserts that each tap found its text. Sign-out shows on the local server's
 * signed-in member, where 0 means nobody, and, once looper time passes, on the onboarding
 * chooser's text. The After method restores member 1 and turns single sign-on off, so the next
 * test starts as signed in.
 */
package com.syrino.android.features.settings

import android.os.Looper
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    /**
     * JUnit runs this after every test, even one whose assertions failed, so shared server and
     * network state never carries over.
     */
    @After
    fun signBackIn() {
        LocalServer.signedInMemberId = 1
        AppSession.synchronize()
        Network.current().isSSO = false
    }

    /**
     * Extra rows are tapped after Settings in the order given; with none, the test stays on the
     * Settings screen.
     */
    private fun openSettings(vararg rows: String): MainActivity = Screen.start().also { activity ->
        AppSession.synchronize()
        listOf("Profile", "Edit profile", "Settings", *rows).forEach { assertTrue("tap $it", Screen.tap(activity, it)) }
    }

    /**
     * Advances the main looper's clock and runs what was posted within that many milliseconds; the
     * splash only hands over to the chooser this way.
     */
    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun logOutEndsTheSessionAndShowsTheSplashThenTheChooser() {
        val activity = openSettings("Log out")
        // The server already has no member here, before any time passes, so sign-out doesn't wait
        // on the splash.
        assertEquals(0L, LocalServer.signedInMemberId)
        assertFalse(AppSession.isSignedIn())
        assertFalse("Home" in Screen.texts(activity))
        pass(3000)
        assertTrue("What brings you here?" in Screen.texts(activity))
    }

    @Test
    fun theAccountPopupsLogOutSignsOutThroughTheDeferredDispatcher() {
        val activity = openSettings()
        // Log out is offered on single sign-on networks.
        Network.current().isSSO = true
        // The Account row's "Log out" opens the popup; its confirm button carries the same text
        // and is tapped below.
        listOf("Account", "Log out").forEach { assertTrue(it, Screen.tap(activity, it)) }
        assertTrue("Do you want to log out?" in Screen.texts(activity))
        Screen.tap(activity, "Log out")
        assertEquals(0L, LocalServer.signedInMemberId)
        pass(3000)
        assertTrue("What brings you here?" in Screen.texts(activity))
    }

    @Test
    fun aSettingsScreenShowsItsTitleTheFirstTime() {
        openSettings("Account")
        // requireViewById throws if the screen has no title view.
        val title = FragmentNavigator.currentFragment!!.requireView().requireViewById<TextView>(R.id.title_text)
        assertEquals("Account", title.text.toString())
    }
}
