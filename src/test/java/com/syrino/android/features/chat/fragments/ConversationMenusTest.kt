/*
 * Tests the More menu in a conversation's title bar: mute and unmute for the group chat, follow
 * and block for Casey's pair chat, and the error when the server has lost the chat. Setup clears
 * LocalServer's mute, follow and blacklist sets and calls AppSession.synchronize() so the app's
 * user state matches the server. Assertions read both LocalServer, keyed by member id 1, and
 * User.current().
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationMenusTest {
    private lateinit var activity: MainActivity
    /**
     * Looked up once per test instance so the removed chat can be put back afterwards.
     */
    private val trip = LocalServer.chats.values.first { it.title == "Trip planning" }

    @Before
    fun start() {
        activity = Screen.start()
        LocalServer.mutedChats.clear()
        LocalServer.follows.clear()
        LocalServer.blacklists.clear()
        AppSession.synchronize()
    }

    /**
     * Each tap is asserted with its label as the message, so a failing step names the text it
     * could not find.
     */
    private fun taps(vararg texts: String) = texts.forEach { assertTrue(it, Screen.tap(activity, it)) }

    @Test
    fun theGroupTitlesMoreMutesThenUnmutes() {
        taps("Chat", "Trip planning", "More", "Mute conversation")
        // The mute shows both on the server, under member 1, and in the app's current user.
        assertEquals(setOf(trip.id), LocalServer.mutedChats[1L])
        assertTrue(User.current().hasMutedSpaceChatConversation(trip.id))
        taps("More", "Unmute conversation")
        assertEquals(emptySet<Long>(), LocalServer.mutedChats[1L])
        assertFalse(User.current().hasMutedSpaceChatConversation(trip.id))
    }

    @Test
    fun thePairTitlesMoreFollowsAndBlocksTheMember() {
        taps("Chat", "Casey", "More", "Follow Casey")
        assertEquals(setOf(3L), LocalServer.follows[1L])
        // Blocking goes through a nested options menu and a Block confirmation; Casey is member 3.
        taps("More", "More options", "Block Casey", "Block")
        assertEquals(setOf(3L), LocalServer.blacklists[1L])
    }

    @Test
    fun muteOfAConversationTheServerNoLongerHasShowsTheErrorAndStaysUnmuted() {
        taps("Chat", "Trip planning")
        // The chat is removed only after the screen is open, so the screen stays up while the
        // server no longer has it.
        LocalServer.chats.remove(trip.id)
        try {
            taps("More", "Mute conversation")
            assertTrue(Screen.texts(activity).contains("Conversation not found"))
        } finally {
            LocalServer.chats[trip.id] = trip
        }
        taps("OK", "More")
        // The menu still offers "Mute conversation", showing that the failed mute changed nothing.
        assertTrue(Screen.texts(activity).contains("Mute conversation"))
    }
}
