/*
 * Checks the feed's location prompt. With a simulated GPS fix and the permission granted through
 * Screen.permissions, tapping the prompt stores the fix on the current user as "lat,long" and
 * replaces the button with the saved value. Without a fix nothing is stored and the button stays.
 * Each test starts a new MainActivity in start.
 */
package com.syrino.android.features.feed.cards.prompt.profile.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.testing.Screen
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationPromptTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
    }

    private fun texts() = Screen.texts(activity)

    @Test
    fun theFeedsPromptSavesTheDevicesLocationAndLeavesOnNext() {
        assertTrue(texts().containsAll(listOf("Location", "Share your location")))
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The fix is given the current time, so it carries a present timestamp.
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 52.5
            longitude = 13.4
            time = System.currentTimeMillis()
        })
        Screen.tap(activity, "Share your location")
        // The saved location is checked only after this grant.
        assertTrue(Screen.permissions(true))
        // 52.5 and 13.4 joined by a comma, with no spaces or rounding.
        assertEquals("52.5,13.4", User.current().guessedLocation)
        assertFalse(texts().contains("Share your location"))
        // Two seconds on the looper let the prompt switch over to showing the saved value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(texts().contains("52.5,13.4"))
        // Next removes the location prompt from the feed.
        assertTrue(Screen.tap(activity, "id:next_button"))
        assertFalse(texts().contains("Location"))
    }

    @Test
    fun withoutAFixThePromptStays() {
        Screen.tap(activity, "Share your location")
        assertTrue(Screen.permissions(true))
        // No location was simulated in this test, so nothing is saved and the button stays.
        assertNull(User.current().guessedLocation)
        assertTrue(texts().contains("Share your location"))
    }
}
