/*
 * Pages through the RSVP list of a recurring event with the arrow icons. The event comes from the
 * local server, wraps into a card and opens as a list. The test checks which instance is shown,
 * what the index listener hears, and what a failed page does.
 */
package app.tasks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RsvpPaginationTest {
    @Test
    fun arrowsPageTheListAndAFailureToasts() {
        val activity = Screen.start()
        AppSession.synchronize()
        lateinit var event: Event
        // The callback has to run before the next line, because reading the lateinit event earlier
        // would throw.
        NetworkPresenter.getEventInstance(null, 20, 0, MNConsumer { event = it }, null)
        val list = RsvpMembersList.newInstance(EventCard(FeedData(20, "Monthly book talk", event)))
        val heard = mutableListOf<Int>()
        // Records every instance index the list reports, so the test can check that only the
        // successful page was reported.
        list.onInstanceIndexChanged = MNConsumer { heard.add(it) }
        list.show()
        assertTrue(Screen.texts(activity).contains("2026-01-05"))

        Screen.tap(activity, "id:rightIcon")
        assertTrue(Screen.texts(activity).contains("2026-02-05"))
        // The right arrow moves to index 1, and the listener hears exactly that one change.
        assertEquals(listOf(1), heard)

        Screen.tap(activity, "id:leftImage")
        // The first left tap returns to index 0. The second asks for an instance before the first
        // one, which fails with a toast.
        Screen.tap(activity, "id:leftImage")
        assertTrue(Screen.texts(activity).contains("There is no such instance of this event"))
        // After the failure, the index stays at 0 and the pagination model is not left busy.
        assertEquals(0, list.card.event.instanceIndex)
        assertFalse(list.paginationModel.isBusy)
    }
}
