/*
 * Covers what the app shows from launch. It checks the splash's timed gate, the chooser that
 * follows when nobody is signed in, and a launch link held until the chooser is up. It also checks
 * Home for a signed-in member and the chooser's create and sign-in paths. Time is driven by idling
 * the Robolectric main looper, so the splash's delays are checked to the 100 ms. signBackIn
 * restores member 1 and empties AppConfig.createNetworkLink, which the last test sets to send
 * creation to a web address.
 */
package com.syrino.android.features.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.syrino.android.app.navigation.deeplink.LaunchManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.contexts.MainActivity
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingStartTest {
    @After
    fun signBackIn() {
        LocalServer.signedInMemberId = 1
        // An empty link keeps Create your own network inside the app, as the first half of the
        // last test expects.
        AppConfig.createNetworkLink = ""
    }

    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun splashWaitsItsGateThenShowsTheChooser() {
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        // Right after start, only the splash's title shows.
        assertEquals(listOf("Syrino"), Screen.texts(activity))
        pass(2900)
        // Still the splash at 2900 ms; the next 100 ms reach 3000 ms, and the chooser appears.
        assertEquals(listOf("Syrino"), Screen.texts(activity))
        pass(100)
        assertTrue("Join a network Find a community to join." in Screen.texts(activity))
        // Search goes on in the launch strategy; back returns to the chooser.
        Screen.tap(activity, "Join a network")
        // The networks found show once the list has been laid out and has loaded its first page.
        assertTrue((1..10).any { pass(100); Screen.texts(activity).any { it.startsWith("Syrino Runners") } })
        activity.onBackPressed()
        assertTrue("Skip" in Screen.texts(activity))
    }

    @Test
    fun launchLinkWaitsForTheChooserBehindTheShortSplash() {
        LocalServer.signedInMemberId = 0
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://community.syrino.example/events/5"))
        // Built with the link as its launch intent, rather than through Screen.start, so the app
        // receives a VIEW intent at launch.
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // The link's data has been taken off the intent during setup, and nothing has been started
        // yet.
        assertNull(link.data)
        assertNull(shadowOf(activity).nextStartedActivity)
        // 800 ms is enough here, although the plain splash waits 3000 ms, because the splash is
        // shorter when a link is waiting.
        pass(800)
        assertTrue("Skip" in Screen.texts(activity))
        // Only once the chooser shows is the held link started as an activity with the same
        // address, and LaunchManager keeps nothing pending.
        assertEquals("https://community.syrino.example/events/5", shadowOf(activity).nextStartedActivity.dataString)
        assertNull(LaunchManager.pendingIntent)
    }

    @Test
    fun signedInMemberSkipsOnboarding() {
        val activity = Screen.start()
        pass(3000)
        val texts = Screen.texts(activity)
        // The texts are the failure message, so a wrong screen shows what was there.
        assertTrue(texts.toString(), texts.contains("Home") && !texts.contains("Join a network"))
    }

    @Test
    fun chooserSignsInOrCreatesTheNetworkInTheAppOrOnTheWeb() {
        LocalServer.signedInMemberId = 0
        // The email entered in an earlier test's onboarding is kept for the sign-in field: start without one.
        ExternalOnboarding.userCredentials.email = null
        val activity = Screen.start()
        pass(3000)
        Screen.tap(activity, "Create your own network")
        // The category step lists the server's categories once fetched; Skip goes on to naming.
        assertEquals(listOf("Pick a category", "What will your network be about?", "Pick a category") + LocalServer.creatorCategories + "Skip", Screen.texts(activity))
        // The registration model holds the server's categories, by name and in the same order.
        assertEquals(LocalServer.creatorCategories, ExternalOnboarding.networkRegistration.creatorCategories.map { it.name })
        Screen.tap(activity, "Skip")
        assertEquals(listOf("Name your network", "Next"), Screen.texts(activity))
        // Two backs, from naming to the category step and then to the chooser.
        activity.onBackPressed()
        activity.onBackPressed()
        // Sign in asks for the member's networks by email, in a strategy of its own.
        Screen.tap(activity, "Sign in")
        assertEquals(listOf("Find your networks", "Forgot password", "Back", "Next"), Screen.texts(activity))
        activity.onBackPressed()
        // With a link set, Create your own network opens that address as a new activity instead of
        // the category step.
        AppConfig.createNetworkLink = "https://syrino.example/create"
        Screen.tap(activity, "Create your own network")
        assertEquals("https://syrino.example/create", shadowOf(activity).nextStartedActivity.dataString)
    }
}
