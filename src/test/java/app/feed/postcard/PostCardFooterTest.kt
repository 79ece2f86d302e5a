/*
 * Drives a post card's footer, reactions row and menus through Screen.tap on the seeded
 * LocalServer data, finding posts by their visible titles and post ids 100, 101 and 300. Each test
 * starts its own activity. Tests that change server state undo it in a finally block so later
 * tests see the seed data again: a reaction, a bookmark, or the network's explorable flag.
 */
package app.feed.postcard

import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A post card's footer and reactions bar: Comment (ActionBarClickListener 1) and the picker (PostCardFunction 0, PostCardReactionHandler 0). */
@RunWith(RobolectricTestRunner::class)
class PostCardFooterTest {
    @Test
    fun commentOnAFeedCardStartsACommentOnItsPost() {
        val activity = Screen.start()
        // Tapping Comment must reach the post screen, showing both the "Post" title and the card's
        // text.
        assertTrue(Screen.tap(activity, "Comment"))
        assertTrue(Screen.texts(activity).containsAll(listOf("Post", "Meeting moved to Thursday")))
    }

    @Test
    fun thePostScreensAddReactionReactsWithThePickedEmoji() {
        val activity = Screen.start()
        Screen.tap(activity, "Welcome to the Book Club")
        try {
            assertTrue(Screen.tap(activity, "Add reaction"))
            assertTrue(Screen.tap(activity, "\uD83D\uDD25"))
            // The double-bang fails if post 100 or the signed-in member has no reactions entry at
            // all.
            assertTrue("\uD83D\uDD25" in LocalServer.postReactions[100L]!![LocalServer.signedInMemberId]!!)
            // A chip reads as emoji, count and a bullet. The message argument prints every text on
            // screen when the check fails.
            assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("\uD83D\uDD25 1 \u2022"))
            // Taking the reaction back removes its chip from the row the tap walks through.
            assertTrue(Screen.tap(activity, "\uD83D\uDD25 1 \u2022"))
            assertFalse(Screen.texts(activity).contains("\uD83D\uDD25 1 \u2022"))
        } finally {
            // The cleanup runs even if an assertion failed, so post 100's reactions go back to the
            // seed for the next test.
            LocalServer.postReactions[100L]!!.remove(LocalServer.signedInMemberId)
        }
    }

    @Test
    fun aQuickPostsReactionIsKeptOnItsFeedCard() {
        val activity = Screen.start()
        Screen.tap(activity, "Who is bringing snacks on Thursday?")
        try {
            // The short-circuit means the emoji is only tapped if the React tap found its button.
            assertTrue(Screen.tap(activity, "React") && Screen.tap(activity, "\uD83D\uDD25"))
            // Going back to the feed must keep the same reaction chip on the card, so the reaction
            // outlives the post screen.
            Screen.back(activity)
            assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("\uD83D\uDD25 1 \u2022"))
        } finally {
            // The safe call allows for post 300 having no reactions entry if the taps failed.
            LocalServer.postReactions[300L]?.remove(LocalServer.signedInMemberId)
        }
    }

    @Test
    fun cancellingACommentsDeleteKeepsTheComment() {
        val text = "Glad to hear it! Chapter 7 is my favourite."
        // The menu is opened for the comment with this text, which the checks below expect to be
        // comment 501 on post 100.
        val activity = Screen.commentMenu(text)
        Screen.tap(activity, "Delete comment")
        assertTrue(Screen.tap(activity, "Cancel"))
        // Cancelling leaves no dialog, the comment text is still on screen, and the server still
        // holds comment 501.
        assertTrue(Screen.dialog() == null)
        assertTrue(text in Screen.texts(activity))
        assertTrue(LocalServer.postComments[100L]!!.any { it.id == 501L })
    }

    @Test
    fun thePostScreensMoreIconOpensThePostsMenu() {
        val activity = Screen.start()
        Screen.tap(activity, "Welcome to the Book Club")
        assertTrue(Screen.tap(activity, "id:title_primary_right_icon"))
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Comments", "More", "Cancel")))
    }

    @Test
    fun saveFromAFeedCardsMenuBookmarksThePost() {
        val activity = Screen.start()
        try {
            Screen.tap(activity, "More")
            assertTrue(Screen.tap(activity, "Save article"))
            // Save article must put post 101 in the member's bookmarks, and the finally block
            // removes it again.
            assertTrue(101L in LocalServer.bookmarkedPosts[LocalServer.signedInMemberId].orEmpty())
        } finally {
            LocalServer.bookmarkedPosts[LocalServer.signedInMemberId]?.remove(101L)
        }
    }

    @Test
    fun sharingACommentOfANetworkNotExplorableAsksFirstAndCancelSharesNothing() {
        // With the network not explorable, sharing a comment link first asks for confirmation, and
        // Cancel must start no activity.
        LocalServer.networkIsExplorable = false
        try {
            val activity = Screen.commentMenu("Halfway through and loving it.")
            Screen.tap(activity, "Share link")
            assertTrue(Screen.texts(activity).contains("Share outside the space?"))
            assertTrue(Screen.tap(activity, "Cancel"))
            assertTrue(Screen.dialog() == null)
            assertTrue(org.robolectric.Shadows.shadowOf(activity).nextStartedActivity == null)
        } finally {
            // The flag is restored before the session is synchronized again, for the tests that
            // follow.
            LocalServer.networkIsExplorable = true
            com.syrino.android.app.managers.AppSession.synchronize()
        }
    }
}
