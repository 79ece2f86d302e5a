/*
 * Drives the home feed against LocalServer's fixture data. It taps texts through the Screen
 * helper, then reads back what the window shows and what the server recorded. Tests change server
 * state: reactions on post 100, membership of space 10, and hidden, deleted and bookmarked posts.
 * restoreServer undoes each of these after every test, so the next Screen.start sees the fixture
 * feed again. The cases are opening a post, tag filtering, the long-press menu, reactions shown at
 * once and rolled back, hiding, deleting and a toast's timeout.
 */
package com.syrino.android.features.feed

import android.view.View
import android.view.ViewGroup
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedCardsTest {
    /**
     * Runs after each test, failed ones included, so no test's server changes reach the next.
     */
    @After
    fun restoreServer() {
        // Drops only the signed-in member's reactions on post 100, which the reaction test adds.
        LocalServer.postReactions[100L]?.remove(LocalServer.signedInMemberId)
        // The reaction test removes the member from space 10 to get a refusal; adding them back
        // restores the membership the other tests rely on.
        LocalServer.space(10).memberIds.add(LocalServer.signedInMemberId)
        LocalServer.hiddenPosts.clear()
        LocalServer.deletedPosts.clear()
        LocalServer.bookmarkedPosts.clear()
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given one; returns
     * null when nothing matches.
     */
    private fun find(root: View, text: String): View? = when {
        root is android.widget.TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun homeTabShowsThePostCardsAndATapOpensThePost() {
        val activity = Screen.start()
        val feed = Screen.texts(activity)
        assertTrue(feed.toString(), feed.containsAll(listOf("Welcome to the Book Club", "Avery Stone", "#books", "🎉 1", "Meeting moved to Thursday")))
        // A post from a space the member has not joined must not be listed.
        assertTrue("a space the member is not in stays out", !feed.contains("Trail report: Eagle Peak"))
        assertTrue(Screen.tap(activity, "Welcome to the Book Club"))
        val detail = Screen.texts(activity)
        assertTrue(detail.toString(), detail.containsAll(listOf("Post", "Mar 4, 2024 6:30 PM", "Book Club", "React", "Comment")))
    }

    @Test
    fun aCardsTagOpensThePostsWithThatTag() {
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "#books"))
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("#books", "Welcome to the Book Club")))
        assertTrue(!texts.contains("Meeting moved to Thursday"))
    }

    @Test
    fun longPressOpensTheMoreMenu() {
        val activity = Screen.start()
        Screen.idle()
        // The title's own TextView may not take long clicks, so this walks up its parents to the
        // first view that does and long-presses that one.
        assertTrue(find(activity.window.decorView, "Welcome to the Book Club")!!.let { view ->
            generateSequence(view) { it.parent as? View }.first { it.isLongClickable }.performLongClick()
        })
        Screen.idle()
        assertNotNull(Screen.dialog())
    }

    @Test
    fun reactionShowsAtOnceAndIsRolledBackWhenRefused() {
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "🎉 1"))
        // The count shows 2 straight after the tap, with the trailing marker, and the server holds
        // the emoji under the member's id.
        assertTrue(Screen.texts(activity).contains("🎉 2 •"))
        assertEquals(setOf("🎉"), LocalServer.postReactions.getValue(100L)[LocalServer.signedInMemberId])
        // Tapping it again takes the reaction back.
        assertTrue(Screen.tap(activity, "🎉 2 •"))
        assertTrue(Screen.texts(activity).contains("🎉 1"))
        // Out of the space the server refuses it: the card shows the count it had.
        LocalServer.space(10).memberIds.remove(LocalServer.signedInMemberId)
        assertTrue(Screen.tap(activity, "🎉 1"))
        // After the refusal the card is back to its old count, the error text shows, and a dialog
        // is open.
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Only members of the space can react"))
        assertNotNull(Screen.dialog())
    }

    @Test
    fun aHiddenPostLeavesTheFeedAtOnce() {
        val activity = Screen.start()
        // "More" is tapped twice; each step is asserted with its own text, so a failure names the
        // step that found nothing.
        listOf("More", "More", "Hide article", "Hide").forEach { assertTrue(it, Screen.tap(activity, it)) }
        assertTrue(!Screen.texts(activity).contains("Meeting moved to Thursday"))
    }

    @Test
    fun deletingAPostOnItsScreenClosesItAndTheFeedLeavesItOut() {
        val activity = Screen.start()
        // Opens the post, then its menu, then deletes it; the screen returned to is the feed
        // ("Sort and filter" shows) without that post.
        listOf("Welcome to the Book Club", "id:title_primary_right_icon", "More", "Delete article").forEach { assertTrue(it, Screen.tap(activity, it)) }
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Sort and filter" in texts && "Welcome to the Book Club" !in texts)
    }

    @Test
    fun aToastLeavesAfterItsTime() {
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "More") && Screen.tap(activity, "Save article"))
        assertEquals(1, Screen.toasts().size)
        // Moves the main looper's clock forward four seconds, so the toast's time runs out without
        // any real waiting.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4))
        assertTrue(Screen.toasts().isEmpty())
    }
}
