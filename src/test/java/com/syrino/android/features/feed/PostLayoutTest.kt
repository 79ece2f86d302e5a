package com.syrino.android.features.feed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.testing.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** What a post card, the post screen and other component screens hold is laid out: given room, on the screen or below it in the scrolling body. */
@RunWith(RobolectricTestRunner::class)
class PostLayoutTest {
    private fun find(root: View, prefix: String): View? = when {
        root is TextView && root.text.toString().startsWith(prefix) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), prefix) }
        else -> null
    }

    /** The view's place in the window, once it has a size. */
    private fun placeOf(root: View, prefix: String): Rect {
        val view = find(root, prefix)!!
        assertTrue("\"$prefix\" has no size", view.width > 0 && view.height > 0)
        val place = Rect()
        view.getGlobalVisibleRect(place)
        return place
    }

    /** Taps each step from the start, then checks that each text shows whole on the screen. */
    private fun assertShownAfter(steps: List<String>, vararg texts: String) {
        val activity = Screen.start()
        steps.forEach { assertTrue(it, Screen.tap(activity, it)) }
        val root = activity.window.decorView
        texts.forEach { text ->
            val view = find(root, text)!!
            val place = Rect()
            assertTrue("\"$text\" at $place", view.getGlobalVisibleRect(place) && place.height() == view.height && Rect(0, 0, root.width, root.height).contains(place))
        }
    }

    @Test
    fun aConversationShowsItsComposerUnderItsHeader() = assertShownAfter(listOf("Chat", "Casey"), "Image")

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
    fun aSpaceShowsItsTabsUnderItsHeaderActions() = assertShownAfter(listOf("Menu", "Book Club"), "Member list")

    @Test
    fun theSortSheetAndTheCancelScreenShowTheirRows() {
        assertShownAfter(listOf("Sort and filter"), "Oldest")
        assertShownAfter(listOf("Profile", "Edit profile", "Settings", "Account", "Bundles and payments", "Members Plus"), "Never mind")
    }

    @Test
    fun postScreenLaysOutItsBodyReactionsAndActionBar() {
        val activity = Screen.start()
        Screen.tap(activity, "Welcome to the Book Club")
        val root = activity.window.decorView
        val screen = Rect(0, 0, root.width, root.height)
        listOf("Our first read is", "Add reaction", "Comment").forEach { text ->
            val place = placeOf(root, text)
            assertTrue("\"$text\" at $place is not on the screen $screen", !place.isEmpty && screen.contains(place))
        }
    }

    @Test
    fun feedCardsShowTheirBodyAndTheCardsBelowScrollIntoView() {
        val activity = Screen.start()
        Screen.idle()
        val root = activity.window.decorView
        assertTrue(Rect(0, 0, root.width, root.height).contains(placeOf(root, "We meet at the library")))
        // The last card lies below the screen, with its room kept, and scrolls up into view.
        val last = find(root, "Who is bringing snacks")!!
        assertTrue(last.height > 0)
        last.requestRectangleOnScreen(Rect(0, 0, last.width, last.height), true)
        Screen.idle()
        assertTrue(placeOf(root, "Who is bringing snacks").height() == last.height)
    }
}
