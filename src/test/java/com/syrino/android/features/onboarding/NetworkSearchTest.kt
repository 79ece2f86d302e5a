/*
 * Exercises the network search reached from the chooser's Join a network. Found networks are
 * listed. Choosing one makes it Network's intermediate network and opens sign-up. A query with no
 * match shows a message instead. shows polls the screen because the list fills only after layout
 * and a page load. signBackIn signs member 1 back in and clears the intermediate network, so later
 * tests don't inherit it.
 */
package com.syrino.android.features.onboarding

import android.os.Looper
import com.syrino.android.app.models.spaces.api.Network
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
class NetworkSearchTest {
    @After
    fun signBackIn() {
        LocalServer.signedInMemberId = 1
        Network.setIntermediate(null)
    }

    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Whether a row of the screen begins with [name], once the list has been laid out and has loaded. */
    private fun shows(activity: MainActivity, name: String) = (1..10).any { pass(100); Screen.texts(activity).any { it.startsWith(name) } }

    private fun openSearch(): MainActivity {
        // 0 means nobody is signed in, which makes the splash go on to the chooser.
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        Screen.tap(activity, "Join a network")
        return activity
    }

    @Test
    fun choosingAFoundNetworkSignsUpToIt() {
        val activity = openSearch()
        // The screen's texts are the failure message, so a failing run shows what was actually
        // listed.
        assertTrue(Screen.texts(activity).toString(), shows(activity, "Syrino Runners") && shows(activity, "Syrino Makers"))
        Screen.tap(activity, "Syrino Runners")
        pass(100)
        assertEquals("Syrino Runners", Network.intermediate().name)
        assertTrue("Create account" in Screen.texts(activity))
        // Back from sign-up returns to the search.
        activity.onBackPressed()
        pass(100)
        assertTrue(shows(activity, "Syrino Makers"))
    }

    @Test
    fun aSearchWithNoMatchSaysSo() {
        val activity = openSearch()
        assertTrue(shows(activity, "Syrino Runners"))
        // The text goes into the first field as the search query.
        Screen.type(activity, "1", "zzz")
        assertTrue(Screen.texts(activity).toString(), shows(activity, "No networks found"))
        // Checked only after the no-match message shows, so the earlier results are known to be
        // gone and not still loading.
        assertFalse(Screen.texts(activity).any { it.startsWith("Syrino Runners") })
    }
}
