/*
 * Exercises the follow and block actions reachable from a member's profile, from a post's menu and
 * from a space's member list. Each result is checked against LocalServer's follows and blacklists
 * maps, keyed by the signed-in member 1, with Blake as member 2. start clears both maps and
 * resynchronizes AppSession so the app's cached relations match the emptied server, and unblock
 * clears blacklists again after each test. The taps helper asserts that every tap found its text,
 * so a missing menu entry fails at the step that needed it.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemberMenusTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        LocalServer.follows.clear()
        LocalServer.blacklists.clear()
        // Without this resync the session would still hold relations left over from an earlier
        // test.
        AppSession.synchronize()
    }

    @After
    fun unblock() = LocalServer.blacklists.clear()

    /**
     * The failing text is the assertion's message, so it names the entry that wasn't found.
     */
    private fun taps(vararg texts: String) = texts.forEach { assertTrue(it, Screen.tap(activity, it)) }

    /**
     * Member 1's blocked ids, or an empty set when member 1 has never blocked anyone.
     */
    private fun blocked() = LocalServer.blacklists[1L].orEmpty()

    @Test
    fun theProfilesMoreFollowsThenUnfollows() {
        taps("Blake Rivera", "More", "Follow Blake")
        assertEquals(setOf(2L), LocalServer.follows[1L])
        taps("More", "Unfollow Blake")
        assertEquals(emptySet<Long>(), LocalServer.follows[1L])
    }

    @Test
    fun blockFromTheProfileAsksFirstAndCancelBlocksNobody() {
        // Cancelling the confirmation must leave the blacklist empty; only the second attempt,
        // confirmed with Block, takes effect.
        taps("Blake Rivera", "More", "More options", "Block Blake", "Cancel")
        assertTrue(blocked().isEmpty())
        taps("More", "More options", "Block Blake")
        assertTrue(Screen.texts(activity).contains("Block Blake?"))
        taps("Block")
        assertEquals(setOf(2L), blocked())
        taps("More", "More options", "Unblock Blake")
        assertTrue(blocked().isEmpty())
    }

    @Test
    fun blockFromAPostBlocksTheMemberAndTheProfileUnblocks() {
        taps("More", "More", "Block Blake", "Block")
        assertEquals(setOf(2L), blocked())
        taps("Blake Rivera", "More", "More options", "Unblock Blake")
        assertTrue(blocked().isEmpty())
        // Unblocking must reach the session's current user too, not only the server.
        assertFalse(AppSession.currentUser.hasBlacklistedMember(2L))
    }

    @Test
    fun aMemberRowsMoreOpensTheProfileAndThePosts() {
        taps("Menu", "Book Club", "Member list", "More", "View profile")
        assertEquals(2L, (FragmentNavigator.currentFragment as ProfileFragment).personId)
        // Restarting the activity returns to the start screen, so the second path begins from Menu
        // again.
        activity = Screen.start()
        taps("Menu", "Book Club", "Member list", "More", "Posts by Blake")
        assertTrue(FragmentNavigator.currentFragment is MemberFeedFragment)
    }

    @Test
    fun aMemberRowsBlockConfirmsOnceThenOnlyTellsItIsDone() {
        taps("Menu", "Book Club", "Member list", "More", "Block Blake")
        assertTrue(Screen.texts(activity).contains("Blake Rivera won't be able to see your posts or message you."))
        taps("Block")
        assertEquals(setOf(2L), blocked())
        // Once resynced, the session knows of the block: the row's menu no longer offers Message,
        // and Block Blake only reports that the block is already done.
        AppSession.synchronize()
        taps("More")
        assertFalse(Screen.texts(activity).contains("Message"))
        taps("Block Blake")
        assertTrue(Screen.texts(activity).contains("Blake Rivera is already blocked"))
        taps("OK", "More", "More options", "Unblock Blake")
        assertTrue(blocked().isEmpty())
    }

    @Test
    fun blockingTakesMessageOffTheProfileAndThePostsOffTheFeed() {
        taps("Blake Rivera", "More", "More options", "Block Blake", "Block")
        assertFalse(Screen.texts(activity).contains("Message"))
        // Back leaves the profile; then, after going through Chat to Home, the feed must no longer
        // show Blake's post.
        Screen.back(activity)
        taps("Chat", "Home")
        assertFalse(Screen.texts(activity).contains("Meeting moved to Thursday"))
    }
}
