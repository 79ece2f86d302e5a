/*
 * Checks that a member's profile opens from a post's author and from a space's member list, and
 * that the profile's Message opens the pair conversation LocalServer holds for that member. Both
 * entries show "Member not found" once the server no longer has the member. Tests that remove
 * member 2 put it back in a finally block, so a failed assertion can't leave the shared
 * LocalServer without Blake for the tests that follow.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemberProfileReachTest {
    @Test
    fun aPostsAuthorOpensTheirProfileWhoseMessageOpensTheConversation() {
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "Blake Rivera"))
        assertEquals(2L, (FragmentNavigator.currentFragment as ProfileFragment).personId)
        assertTrue(Screen.tap(activity, "Message"))
        // The opened conversation's id must be the one of LocalServer's pair chat with member 2.
        assertEquals(LocalServer.pairChat(2).id, (FragmentNavigator.currentFragment as PairConversationDetailFragment).conversationId)
    }

    @Test
    fun messageToAMemberTheServerNoLongerHasShowsTheError() {
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "Blake Rivera"))
        // The profile is already open, so only the Message request meets the missing member.
        val blake = LocalServer.members.remove(2L)!!
        try {
            assertTrue(Screen.tap(activity, "Message"))
            assertTrue(Screen.texts(activity).contains("Member not found"))
        } finally {
            LocalServer.members[2L] = blake
        }
        // After the error the profile is still the current screen.
        assertTrue(FragmentNavigator.currentFragment is ProfileFragment)
    }

    @Test
    fun aSpaceMemberRowOpensTheProfileAndOneTheServerNoLongerHasShowsTheError() {
        val activity = Screen.start()
        listOf("Menu", "Book Club", "Member list").forEach { assertTrue(Screen.tap(activity, it)) }
        // The list is already showing, so only the tap on the row meets the missing member.
        val blake = LocalServer.members.remove(2L)!!
        try {
            assertTrue(Screen.tap(activity, "Blake Rivera"))
            assertTrue(Screen.texts(activity).contains("Member not found"))
        } finally {
            LocalServer.members[2L] = blake
        }
        assertTrue(Screen.tap(activity, "OK"))
        assertTrue(Screen.tap(activity, "Avery Stone"))
        // Avery Stone, member 1, still opens normally once the error is dismissed.
        assertEquals(1L, (FragmentNavigator.currentFragment as ProfileFragment).personId)
    }
}
