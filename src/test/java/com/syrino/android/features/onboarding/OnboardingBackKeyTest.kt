/*
 * Presses the back key at several onboarding screens on a Robolectric activity and checks where
 * each press lands, down to the activity finishing. Each test signs out on LocalServer before
 * starting, so the splash ends at the chooser. signBackIn restores member 1 afterwards.
 */
package com.syrino.android.features.onboarding

import android.os.Looper
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The back key steps the onboarding strategy back with its screen, so the next step shows the right one. */
@RunWith(RobolectricTestRunner::class)
class OnboardingBackKeyTest {
    @After
    fun signBackIn() {
        LocalServer.signedInMemberId = 1
    }

    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Polls up to ten times at 100 ms intervals, since the search results appear only after layout
     * and loading.
     */
    private fun searchShown(activity: com.syrino.android.contexts.MainActivity) =
        (1..10).any { pass(100); Screen.texts(activity).any { it.startsWith("Syrino Runners") } }

    @Test
    fun backFromTheSearchThenSkipShowsTheSearchAgain() {
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        pass(3000)
        Screen.tap(activity, "Join a network")
        assertTrue(searchShown(activity))
        // Back from the search, then Skip on the screen it returns to, must lead into the search
        // again.
        Screen.back(activity)
        Screen.tap(activity, "Skip")
        assertTrue(Screen.texts(activity).toString(), searchShown(activity))
    }

    @Test
    fun backOnTheChooserFinishesTheApp() {
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        pass(3000)
        // The chooser has no earlier step, so back finishes the activity.
        Screen.back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backFromSignInThenOnTheChooserFinishesTheApp() {
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        pass(3000)
        Screen.tap(activity, "Sign in")
        Screen.back(activity)
        // The chooser's question shows, so one back from sign-in stepped back exactly one screen.
        assertTrue(Screen.texts(activity).contains("What brings you here?"))
        Screen.back(activity)
        assertTrue(activity.isFinishing)
    }
}
