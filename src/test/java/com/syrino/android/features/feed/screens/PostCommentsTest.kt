/*
 * Covers a post's comments: posting from a card's comment button, editing, replying, deleting
 * after confirmation, reporting another member's comment, and the errors shown when a comment or
 * post has gone from LocalServer. Screen.commentMenu opens the menu of a given comment and returns
 * the activity. Tests then tap menu entries and the composer's Send, and check both the server's
 * lists and the texts on screen. restore puts post 100's two fixture comments back and clears what
 * the tests add, after each test.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A post's comments as a member sees them on the post's screen. */
@RunWith(RobolectricTestRunner::class)
class PostCommentsTest {
    @After
    fun restore() {
        // One test deletes post 100 to get "Post not found".
        LocalServer.deletedPosts.remove(100L)
        // Rebuilt from scratch because tests edit, delete or clear these two comments.
        LocalServer.postComments[100L] = mutableListOf(com.syrino.android.data.json.CommentData(500, 0, 2, "Halfway through and loving it."),
            com.syrino.android.data.json.CommentData(501, 0, 1, "Glad to hear it! Chapter 7 is my favourite."))
        // Drops comment lists made for other posts, such as 101 and 20, keeping only post 100's.
        LocalServer.postComments.keys.retainAll(setOf(100L))
        LocalServer.commentReplies.clear()
        LocalServer.postCommenters.clear()
    }

    /**
     * The composer's text field; the !! fails the test when the current screen has none.
     */
    private fun input(activity: com.syrino.android.contexts.MainActivity) = activity.findViewById<android.widget.EditText>(com.syrino.android.R.id.input_edit)!!

    @Test
    fun aCardsCommentOpensThePostWithItsComposerFocusedWhoseSendPostsTheComment() {
        val activity = Screen.start()
        Screen.tap(activity, "Comment")
        assertTrue(input(activity).hasFocus())
        Screen.type(activity, "input_edit", "  ")
        // Blank input must not offer Send.
        assertFalse("Send" in Screen.texts(activity))
        Screen.type(activity, "input_edit", "See you there")
        Screen.tap(activity, "Send")
        // The Comment tapped belongs to post 101, so its one comment lands there, and the field is
        // emptied after sending.
        assertEquals("See you there", LocalServer.postComments[101L]!!.single().text)
        assertTrue("See you there" in Screen.texts(activity))
        assertEquals("", input(activity).text.toString())
    }

    @Test
    fun editingPutsTheCommentInTheComposerAndAReplyShowsUnderItsComment() {
        // A var, because commentMenu returns the activity again for the second menu.
        var activity = Screen.commentMenu("Glad to hear it! Chapter 7 is my favourite.")
        Screen.tap(activity, "Edit comment")
        assertEquals("Glad to hear it! Chapter 7 is my favourite.", input(activity).text.toString())
        Screen.type(activity, "input_edit", "Chapter 8 is better.")
        Screen.tap(activity, "Send")
        // The edit replaces comment 501's text in place instead of adding a new comment.
        assertEquals("Chapter 8 is better.", LocalServer.postComments[100L]!!.single { it.id == 501L }.text)
        activity = Screen.commentMenu("Halfway through and loving it.")
        Screen.tap(activity, "Reply to comment")
        Screen.type(activity, "input_edit", "Same here")
        Screen.tap(activity, "Send")
        // The reply is stored apart from the comments, under post 100, and points at comment 500.
        assertEquals(500L, LocalServer.commentReplies[100L]!!.single().replyToId)
        val comments = setOf("Halfway through and loving it.", "Same here", "Chapter 8 is better.")
        // Screen order: the reply shows right under its comment, before the edited comment.
        assertEquals(comments.toList(), Screen.texts(activity).filter { it in comments })
    }

    @Test
    fun aQuickPostOpensOnItsOwnCard() {
        val activity = Screen.start()
        Screen.tap(activity, "Who is bringing snacks on Thursday?")
        assertTrue(Screen.texts(activity).containsAll(listOf("Blake Rivera", "Who is bringing snacks on Thursday?")))
    }

    @Test
    fun anEventsCommentsOpenItsCardWhereTheComposerCommentsOnIt() {
        val activity = Screen.start()
        // The steps are not asserted; a missing step shows up in the checks that follow.
        listOf("Menu", "Events", "id:more_menu_icon", "Comments").forEach { Screen.tap(activity, it) }
        assertTrue("Monthly book talk" in Screen.texts(activity))
        Screen.type(activity, "input_edit", "Count me in")
        Screen.tap(activity, "Send")
        // The composer on the event's screen comments under the event's own id, 20.
        assertEquals("Count me in", LocalServer.postComments[20L]!!.single().text)
        assertTrue("Count me in" in Screen.texts(activity))
    }

    @Test
    fun ownCommentsMenuDeletesItOnceConfirmed() {
        val activity = Screen.commentMenu("Glad to hear it! Chapter 7 is my favourite.")
        // For the member's own comment the menu holds exactly these entries, in this order.
        assertEquals(listOf("Share link", "Edit comment", "Reply to comment", "Delete comment", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "Delete comment")
        Screen.tap(activity, "Delete")
        assertFalse("Glad to hear it! Chapter 7 is my favourite." in Screen.texts(activity))
        assertTrue(LocalServer.postComments[100L]!!.none { it.id == 501L })
    }

    @Test
    fun anothersCommentCanBeReportedAndACommentGoneMeanwhileStaysWithTheError() {
        var activity = Screen.commentMenu("Halfway through and loving it.")
        // Another member's comment offers reporting.
        assertTrue(Screen.texts(activity).toString(), "Report content" in Screen.texts(activity))
        Screen.tap(activity, "Cancel")
        activity = Screen.commentMenu("Halfway through and loving it.")
        // Emptied after the menu opened, so the deletion finds nothing and the error is shown.
        LocalServer.postComments[100L]!!.clear()
        Screen.tap(activity, "Delete comment")
        Screen.tap(activity, "Delete")
        assertTrue(Screen.texts(activity).toString(), "Comment not found" in Screen.texts(activity))
    }

    @Test
    fun postScreenListsItsCommentsWithTheirAuthors() {
        val activity = Screen.start()
        Screen.tap(activity, "Welcome to the Book Club")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Blake Rivera", "Halfway through and loving it.",
            "Avery Stone", "Glad to hear it! Chapter 7 is my favourite.")))
    }

    @Test
    fun commentsOfAPostDeletedMeanwhileAreNotShownAndTheErrorIs() {
        val activity = Screen.start()
        // Deleted after the feed loaded, so the card is still there to tap, but the post's screen
        // shows the error and no comments.
        LocalServer.deletedPosts.add(100L)
        Screen.tap(activity, "Welcome to the Book Club")
        val texts = Screen.texts(activity)
        assertFalse(texts.toString(), "Halfway through and loving it." in texts)
        assertTrue(texts.toString(), "Post not found" in texts)
    }
}
