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
        LocalServer.deletedPosts.remove(100L)
        LocalServer.postComments[100L] = mutableListOf(com.syrino.android.data.json.CommentData(500, 0, 2, "Halfway through and loving it."),
            com.syrino.android.data.json.CommentData(501, 0, 1, "Glad to hear it! Chapter 7 is my favourite."))
    }

    @Test
    fun ownCommentsMenuDeletesItOnceConfirmed() {
        val activity = Screen.commentMenu("Glad to hear it! Chapter 7 is my favourite.")
        assertEquals(listOf("Share link", "Edit comment", "Flag comment", "Delete comment", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "Delete comment")
        Screen.tap(activity, "Delete")
        assertFalse("Glad to hear it! Chapter 7 is my favourite." in Screen.texts(activity))
        assertTrue(LocalServer.postComments[100L]!!.none { it.id == 501L })
    }

    @Test
    fun anothersCommentCanBeReportedAndACommentGoneMeanwhileStaysWithTheError() {
        var activity = Screen.commentMenu("Halfway through and loving it.")
        assertTrue(Screen.texts(activity).toString(), "Report content" in Screen.texts(activity))
        Screen.tap(activity, "Cancel")
        activity = Screen.commentMenu("Halfway through and loving it.")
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
        LocalServer.deletedPosts.add(100L)
        Screen.tap(activity, "Welcome to the Book Club")
        val texts = Screen.texts(activity)
        assertFalse(texts.toString(), "Halfway through and loving it." in texts)
        assertTrue(texts.toString(), "Post not found" in texts)
    }
}
