/*
 * Drives the sign-up flow under Robolectric to check that each external sign-in choice (Google,
 * LinkedIn and a network's single sign-on) fails with its own message, and that dismissing that
 * message returns to the "Create account" screen. Each test signs out by setting
 * LocalServer.signedInMemberId to 0 before starting the screen. After every test, signBackIn sets
 * the id back to 1 and clears the network intermediate, so later tests start signed in. The main
 * looper's clock is moved forward by hand with pass, because the screens only settle once that
 * simulated time has gone by.
 */
package com.syrino.android.features.onboarding

import android.os.Looper
import com.syrino.android.contexts.MainActivity
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-up's Google, LinkedIn and (a network's) single sign-on buttons: the services can't sign in here, so each answers with the error it shows (SwitchConsumer 0-2). */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest {
    @After
    fun signBackIn() {
        LocalServer.signedInMemberId = 1
        com.syrino.android.app.models.spaces.api.Network.setIntermediate(null)
    }

    /**
     * Moves the main looper's clock forward by millis and runs any posted work that comes due
     * then; taps alone don't advance time.
     */
    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun signUp(): MainActivity {
        // With member id 0 no one is signed in, so the start screen offers creating or joining a
        // network instead of a feed.
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        // Three seconds of looper time let the start screen finish loading before the taps.
        pass(3000)
        listOf("Create your own network", "Skip", "Next").forEach { Screen.tap(activity, it) }
        return activity
    }

    @Test
    fun googleSignInShowsItsFailureAndGoesBackToSignUp() {
        val activity = signUp()
        // The message passed is the screen's texts, so a failing tap shows what was on screen.
        assertTrue(Screen.texts(activity).toString(), Screen.tap(activity, "Continue with Google"))
        pass(100)
        assertTrue("Google sign-in is not available on this device" in Screen.texts(activity))
        Screen.tap(activity, "OK")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Create account" in texts && "Waiting for the sign-in service…" !in texts)
        // The id is still 0, so the failed sign-in left nobody signed in.
        assertEquals(0L, LocalServer.signedInMemberId)
    }

    @Test
    fun linkedInsPageFailingClosesItsDialogsShowsTheErrorAndGoesBack() {
        val activity = signUp()
        assertTrue(Screen.tap(activity, "Continue with LinkedIn"))
        pass(100)
        assertTrue("LinkedIn sign-in is not available on this device" in Screen.texts(activity))
        Screen.tap(activity, "OK")
        assertTrue(Screen.dialog() == null && "Create account" in Screen.texts(activity))
    }

    @Test
    fun aSingleSignOnNetworksDialogClosesOnItsServicesAnswerWhichShows() {
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        pass(3000)
        Screen.tap(activity, "Join a network")
        // Half a second lets the list of networks load before one is picked.
        pass(500)
        Screen.tap(activity, "Syrino Guild")
        assertTrue(Screen.tap(activity, "Continue with Syrino Guild sign-in"))
        assertTrue("Opening the sign-in page of Syrino Guild…" in Screen.texts(activity))
        // The service's answer only arrives after a second of looper time, while the "Opening"
        // text is already showing.
        pass(1000)
        assertTrue("The sign-in service of Syrino Guild isn't available on this device." in Screen.texts(activity))
        Screen.tap(activity, "OK")
        assertTrue("Create account" in Screen.texts(activity))
    }
}
