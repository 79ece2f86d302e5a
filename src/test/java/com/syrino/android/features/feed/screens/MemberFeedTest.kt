/*
 * Opens one member's posts from the space's member list. It checks that only their posts show, or
 * the empty state once those posts are marked deleted on LocalServer.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.contexts.MainActivity
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemberFeedTest {
    /**
     * Each step must be found and tapped; the failing step's text becomes the assertion message.
     */
    private fun openBlakesPosts(): MainActivity = Screen.start().also { activity ->
        listOf("Menu", "Book Club", "Member list", "More", "Posts by Blake").forEach { assertTrue(it, Screen.tap(activity, it)) }
    }

    @Test
    fun aMembersPostsShowTheirCardsOnly() {
        val texts = Screen.texts(openBlakesPosts())
        assertTrue(texts.toString(), texts.containsAll(listOf("Meeting moved to Thursday", "Who is bringing snacks on Thursday?")))
        assertFalse(texts.contains("Welcome to the Book Club"))
        assertFalse(texts.contains("No posts yet"))
    }

    @Test
    fun aMemberWithNoPostsShowsTheEmptyState() {
        // Marks both of the member's posts deleted. The finally block removes the marks again even
        // if an assertion fails, so other tests still see those posts.
        LocalServer.deletedPosts.addAll(listOf(101, 300))
        try {
            val texts = Screen.texts(openBlakesPosts())
            assertTrue(texts.toString(), texts.contains("No posts yet"))
            assertFalse(texts.contains("Meeting moved to Thursday"))
        } finally {
            LocalServer.deletedPosts.removeAll(listOf(101L, 300L))
        }
    }
}
