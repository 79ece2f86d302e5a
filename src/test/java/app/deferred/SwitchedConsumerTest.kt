/*
 * Taps drawer rows to check the events entry and a custom link, then calls a switched consumer
 * directly. Kind 6 fails a batch of pending requests when it receives an error. Kind 1 builds a
 * date key, and kind 0 checks a map entry against a list.
 */
package app.deferred

import com.syrino.android.app.realtime.Realtime
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import p9.PendingRequest

@RunWith(RobolectricTestRunner::class)
class SwitchedConsumerTest {
    @Test
    fun drawerListsTheNetworksEventsAndItsRowOpensThem() {
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "Menu"))
        assertTrue(Screen.tap(activity, "Events"))
        val screen = Screen.texts(activity)
        // The drawer closed and the home tab shows the events screen.
        assertTrue(screen.toString(), screen.contains("Events") && !screen.contains("Network home"))
    }

    @Test
    fun drawerCustomLinkOpensInTheBrowser() {
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "Menu"))
        assertTrue(Screen.tap(activity, "Community guidelines"))
        // The drawer's next frame carries out the request.
        Screen.texts(activity)
        val opened = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals("https://community.syrino.example/guidelines", opened?.dataString)
    }

    @Test
    fun aFailedBatchTellsEachRequestFalseAndResetsTheTimestamp() {
        val outcomes = mutableListOf<Boolean>()
        val batch = listOf(PendingRequest { outcomes += it }, PendingRequest { outcomes += it })
        Realtime.cachedServerTimestamp = 42L
        // A null error is not a failure: no request is told anything, and the cached server
        // timestamp stays at 42.
        SwitchedConsumer(batch, 6).invoke(null)
        assertEquals(42L, Realtime.cachedServerTimestamp)
        assertTrue(outcomes.isEmpty())
        SwitchedConsumer(batch, 6).invoke(IllegalStateException("timeout"))
        assertEquals(listOf(false, false), outcomes)
        // With an error, every request in the batch gets false, in order, and the cached timestamp
        // drops to 0.
        assertEquals(0L, Realtime.cachedServerTimestamp)
    }

    @Test
    fun dateKeysAreYearAndDayOfYear() {
        val dates = listOf(java.time.ZonedDateTime.parse("2024-01-05T10:00:00Z[UTC]"))
        // With index 0 the first date is keyed as its year, a dash, then its day of year. The
        // fifth of January gives an unpadded 5.
        assertEquals("2024-5", SwitchedConsumer(dates, 1).invoke(0))
        // Kind 0 yields false for an entry whose key "b" is not in the list ["a"].
        assertFalse(SwitchedConsumer(listOf("a"), 0).invoke(mapOf("b" to 1).entries.first()) as Boolean)
    }
}
