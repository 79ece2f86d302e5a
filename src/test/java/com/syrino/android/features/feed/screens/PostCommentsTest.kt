package com.syrino.android.features.feed.screens

import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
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
