/*
 * Checks that LocationCallbackDispatcher passes each location event to its callback through the
 * executor it is given, rather than calling the callback at once. The executor lambda only stores
 * the runnables in queued, so the test decides when they run. The callback appends one string per
 * event to heard, so order and content can be compared. Without a callback nothing is queued. A
 * callback cleared after queuing also gets nothing, because the callback is read when the task
 * runs.
 */
package app.location

import android.location.Location
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationCallbackDispatcherTest {
    private val heard = mutableListOf<String>()
    /**
     * The executor here only collects tasks, so nothing reaches the callback until the test runs
     * the queue.
     */
    private val queued = mutableListOf<Runnable>()
    private val callback = object : LocationCallback {
        override fun onLocationChanged(location: Location) { heard.add("fix ${location.provider}") }
        override fun onProviderEnabled(provider: String) { heard.add("on $provider") }
        override fun onProviderDisabled(provider: String) { heard.add("off $provider") }
        override fun onFlushComplete(requestCode: Int) { heard.add("flushed $requestCode") }
    }

    @Test
    fun eventsRunOnTheExecutorInOrder() {
        val dispatcher = LocationCallbackDispatcher(callback) { queued.add(it) }
        dispatcher.onProviderEnabled("gps")
        dispatcher.onLocationChanged(Location("gps"))
        // A list of two fixes must arrive as two separate onLocationChanged calls, a then b, in
        // list order.
        dispatcher.onLocationChanged(listOf(Location("a"), Location("b")))
        dispatcher.onProviderDisabled("gps")
        dispatcher.onFlushComplete(7)
        assertEquals(emptyList<String>(), heard)

        queued.forEach { it.run() }
        // The run order matches the call order: one entry per event, with the list split in two.
        assertEquals(listOf("on gps", "fix gps", "fix a", "fix b", "off gps", "flushed 7"), heard)
    }

    @Test
    fun eventsAreDroppedWithoutACallbackAndWhenItIsClearedBeforeTheyRun() {
        val dispatcher = LocationCallbackDispatcher(null) { queued.add(it) }
        dispatcher.onLocationChanged(Location("gps"))
        // With a null callback, an event is not even queued.
        assertEquals(0, queued.size)

        dispatcher.callback = callback
        dispatcher.onLocationChanged(Location("gps"))
        // Clearing the callback after queuing means the queued task finds null when it runs, so
        // heard stays empty.
        dispatcher.callback = null
        queued.forEach { it.run() }
        assertEquals(emptyList<String>(), heard)
    }
}
