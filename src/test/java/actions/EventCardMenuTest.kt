/*
 * Walks the more menu of the member's recurring event card on the events screen. Settings and
 * attendee messaging each ask "All events" or "This event" first. Move and delete confirm before
 * acting, and another member's card hides the owner-only rows. Tests that change server state
 * snapshot or undo it in finally blocks, since LocalServer's collections are shared across tests.
 */
package actions

import android.content.Intent
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MainActivity
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The more menu of an event card on the events screen (Menu, Events): the member created "Monthly book talk", a series. */
@RunWith(RobolectricTestRunner::class)
class EventCardMenuTest {
    /**
     * Opens the first event card's menu. The id: prefix makes Screen.tap look up the view id
     * rather than a text, and the first matching icon belongs to the member's own event.
     */
    private fun menu(): MainActivity = Screen.start().also {
        AppSession.synchronize()
        Screen.tap(it, "Menu")
        Screen.tap(it, "Events")
        Screen.tap(it, "id:more_menu_icon")
    }

    @Test
    fun settingsAskWhichInstancesThenOpenOnTheWeb() {
        val activity = menu()
        Screen.tap(activity, "Event settings \u25BE")
        assertTrue(Screen.texts(activity).containsAll(listOf("All events", "This event")))
        Screen.tap(activity, "This event")
        // "This event" appends the instance to the settings URL, here instance 0 of event 20.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().endsWith("/events/20/settings?instance=0"))
        // The menu closed after the first choice, so it is reopened before trying "All events".
        Screen.tap(activity, "id:more_menu_icon")
        Screen.tap(activity, "Event settings \u25BE")
        Screen.tap(activity, "All events")
        // "All events" opens the same settings page with no instance query.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().endsWith("/events/20/settings"))
    }

    @Test
    fun messageAttendeesAsksWhichInstancesThenMessagesThoseGoing() {
        val activity = menu()
        Screen.tap(activity, "Message RSVPs \u25BE")
        Screen.tap(activity, "All events")
        Screen.tap(activity, "id:button")
        // Snapshot of the existing chat ids; the finally block keeps only these, so chats created
        // by sending are removed.
        val chats = LocalServer.chats.keys.toSet()
        try {
            Screen.tap(activity, "Send")
            // Sending empty text must be refused with a message, and nothing is sent.
            assertTrue(Screen.texts(activity).contains("Message can't be empty"))
            Screen.back(activity)
            Screen.type(activity, "Message attendees", "See you there")
            Screen.tap(activity, "Send")
            // Member 2 is the one going to the event, so a pair chat with them gets exactly one
            // message holding the typed body.
            assertEquals("See you there", LocalServer.pairChat(2).messages.single().body)
        } finally {
            LocalServer.chats.keys.retainAll(chats)
        }
    }

    @Test
    fun moveAsksFirstThenOpensItsScreen() {
        val activity = menu()
        Screen.tap(activity, "Move")
        // Moving asks first, and "Remove" confirms it before the move screen opens.
        Screen.tap(activity, "Remove")
        assertTrue(Screen.texts(activity).contains("Move event"))
    }

    @Test
    fun deletingAllInstancesAsksFirstThenDeletesTheEvent() {
        val activity = menu()
        Screen.tap(activity, "More")
        Screen.tap(activity, "Delete event \u25BE")
        Screen.tap(activity, "All events \u25BE")
        assertTrue(Screen.texts(activity).contains("Delete this event?"))
        try {
            Screen.tap(activity, "Delete")
            // Deleting all instances records the whole event id, 20, as a deleted post, and the
            // card leaves the list.
            assertTrue(20L in LocalServer.deletedPosts)
            assertTrue(Screen.texts(activity).contains("Post deleted"))
            assertFalse(Screen.texts(activity).contains("Monthly book talk"))
        } finally {
            LocalServer.deletedPosts.remove(20L)
        }
    }

    @Test
    fun aDeletedInstanceLeavesTheListForTheNext() {
        val activity = menu()
        Screen.tap(activity, "More")
        Screen.tap(activity, "Delete event \u25BE")
        Screen.tap(activity, "This event \u25BE")
        Screen.tap(activity, "Delete")
        // Clears the recorded instance deletion at once. The assertion only reads the screen,
        // which has already moved on to the next occurrence of the series.
        LocalServer.deletedEventInstances.remove(20L)
        assertTrue(Screen.texts(activity).contains("Thu, Feb 5 at 6:00 PM"))
    }

    @Test
    fun theEventRowAddsItToTheCalendar() {
        val activity = menu()
        Screen.tap(activity, "Add to calendar \u25BE")
        assertEquals(Intent.ACTION_INSERT, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun othersEventsOfferNoSettings() {
        val activity = Screen.start()
        AppSession.synchronize()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Events")
        val icons = mutableListOf<android.view.View>()
        fun walk(v: android.view.View) {
            if (v.id == com.syrino.android.R.id.more_menu_icon) icons.add(v)
            (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).forEach { walk(g.getChildAt(it)) } }
        }
        walk(activity.window.decorView)
        // Index 1 is the second card's icon, an event created by another member, so its menu must
        // offer neither settings nor edit.
        icons[1].performClick()
        assertFalse(Screen.texts(activity).any { it.startsWith("Event settings") || it.startsWith("Edit") })
    }
}
