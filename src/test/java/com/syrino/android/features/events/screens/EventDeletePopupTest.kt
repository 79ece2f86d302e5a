/*
 * Checks the event delete popup. Each test builds an EventCard around one fixed tag and event,
 * shows the popup through its create factory, and reads the visible texts through the Screen
 * helper. The first test taps Delete and expects the card to be handed to onDataSuccess and the
 * popup to leave FragmentNavigator. The second compares the wording for recurring and one-time
 * events. The third covers a popup constructed without any card.
 */
package com.syrino.android.features.events.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventDeletePopupTest {
    /**
     * The one tag every card here carries; its name is the space quoted in the popup's "The event
     * in ..." line.
     */
    private val tag = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, true, false, false, false)

    /**
     * The feed item and its event share id 20, so the postId read back after Delete can be matched
     * against the card that was passed in.
     */
    private fun card(recurring: Boolean, type: String) =
        EventCard(FeedData(20, "Book talk", Event(20, "Book talk", tag, isRecurring = recurring, eventType = type)))

    @Test
    fun deleteHandsTheCardBackAndCloses() {
        val activity = Screen.start()
        val card = card(recurring = false, type = "zoom")
        var handedBack: Any? = null
        // The consumer has to be set before show(), because tapping Delete is what delivers the
        // card to it.
        EventDeletePopup.create(card).apply { onDataSuccess = MNConsumer { handedBack = it } }.show()
        val texts = Screen.texts(activity)
        assertTrue(texts.containsAll(listOf("Delete this one-time event?", "Zoom meeting", "The event in Book Club")))

        Screen.tap(activity, "Delete")
        assertEquals(card.postId, (handedBack as EventCard).postId)
        assertFalse(FragmentNavigator.currentFragment is EventDeletePopup)
    }

    @Test
    fun recurringAndPlainEventsListWhatGoes() {
        val activity = Screen.start()
        EventDeletePopup.create(card(recurring = true, type = "zoom")).show()
        val recurring = Screen.texts(activity)
        assertTrue(recurring.containsAll(listOf("Delete this event?", "Every instance of this recurring event",
            "Zoom meeting series", "Its RSVPs, comments and reactions")))

        // Closes the first popup before showing the second, so the texts read next come from the
        // one-time popup alone.
        FragmentNavigator.handleBackPressed()
        EventDeletePopup.create(card(recurring = false, type = "in_person")).show()
        val plain = Screen.texts(activity)
        assertTrue(plain.contains("The event in Book Club"))
        // A type other than "zoom" must leave out every meeting line and must not leave a blank
        // text in their place.
        assertFalse(plain.any { it.startsWith("Zoom") || it.isBlank() })
    }

    @Test
    fun popupWithoutItsCardFallsBackToAnEmptyOne() {
        Screen.start()
        val popup = EventDeletePopup()
        // Built directly, the popup has no card, so lazyCard falls back to an empty card whose
        // postId is 0.
        assertEquals(0L, popup.lazyCard.value.postId)
        // The supplier must return that same fallback event instance, not a copy.
        assertSame(popup.lazyCard.value.event, app.tasks.EventDeleteSupplier(popup, 1).invoke())
    }
}
