/*
 * Tests the Chat tab against LocalServer data: listing conversations, opening one, muting and
 * unmuting from a row, the error when the server no longer has the conversation, and member
 * search. LocalServer state is shared across tests, so setup clears the mute sets before tapping
 * the Chat tab. A test that removes a chat puts it back in a finally block so later tests still
 * see it.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.profile.screens.ProfileFragment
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
class ChatTabTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        // Clears mutes left over from earlier tests, so each test starts with no conversation
        // muted.
        LocalServer.mutedChats.clear()
        assertTrue(Screen.tap(activity, "Chat"))
    }

    @Test
    fun theChatTabListsTheMembersConversationsAndARowOpensIt() {
        assertTrue(Screen.texts(activity).containsAll(listOf("Trip planning", "Casey")))
        assertTrue(Screen.tap(activity, "Trip planning"))
        val screen = FragmentNavigator.currentFragment as BaseConversationDetailFragment
        // The opened screen's conversationId must equal the id of LocalServer's chat with that
        // title.
        assertEquals(LocalServer.chats.values.first { it.title == "Trip planning" }.id, screen.conversationId)
        assertTrue(Screen.texts(activity).contains("Who is bringing the tent?"))
        // Leaving the app parcels the screen's arguments; a restored conversation loads its messages again.
        val parcel = android.os.Parcel.obtain().apply { writeBundle(screen.requireArguments()); setDataPosition(0) }
        @Suppress("DEPRECATION") val restored = parcel.readBundle(javaClass.classLoader)!!
            .getSerializable(BaseConversationDetailFragment.ARGUMENT_CONVERSATION) as com.syrino.android.features.chat.data.Conversation
        assertEquals("Trip planning", restored.title)
        // The restored copy starts with no messages and has some once sync() has run; the let
        // block checks isEmpty after sync.
        assertTrue(restored.isEmpty() && !restored.sync().let { restored.isEmpty() })
    }

    @Test
    fun muteOnARowMutesOnTheServerAndTheRowShowsIt() {
        // The first row is the conversation with the newest message.
        val first = LocalServer.conversations().first()
        assertTrue(Screen.tap(activity, "Mute conversation"))
        // Mutes are stored per member under signedInMemberId; getValue throws if that member has
        // no entry at all.
        assertEquals(setOf(first.id), LocalServer.mutedChats.getValue(LocalServer.signedInMemberId))
        assertEquals(1, Screen.texts(activity).count { it.endsWith(" (muted)") })
        assertTrue(Screen.tap(activity, "Unmute conversation"))
        // Unmuting leaves an empty set for the member rather than removing the entry.
        assertEquals(emptySet<Long>(), LocalServer.mutedChats.getValue(LocalServer.signedInMemberId))
        assertFalse(Screen.texts(activity).any { it.endsWith(" (muted)") })
    }

    @Test
    fun muteOfAConversationTheServerNoLongerHasShowsTheErrorAndLeavesTheRow() {
        val pair = LocalServer.conversations().first()
        // With the chat gone the server answers the mute with "Conversation not found"; finally
        // puts the chat back even if an assertion fails.
        LocalServer.chats.remove(pair.id)
        try {
            assertTrue(Screen.tap(activity, "Mute conversation"))
            assertTrue(Screen.texts(activity).contains("Conversation not found"))
        } finally {
            LocalServer.chats[pair.id] = pair
        }
        // Dismissing the error dialog leaves the row unmuted.
        assertTrue(Screen.tap(activity, "OK"))
        assertFalse(Screen.texts(activity).any { it.endsWith(" (muted)") })
    }

    @Test
    fun theSearchFieldFindsMembersWhoseProfileStartsAChat() {
        // Types "Bla" into Search and sends the search key; Blake Rivera's profile is member 2,
        // and Message from there opens the pair conversation with him.
        assertTrue(Screen.type(activity, "Search", "Bla") && Screen.key(activity, "search"))
        assertTrue(Screen.tap(activity, "Blake Rivera"))
        assertEquals(2L, (FragmentNavigator.currentFragment as ProfileFragment).personId)
        assertTrue(Screen.tap(activity, "Message"))
        assertEquals(2L, (FragmentNavigator.currentFragment as BaseConversationDetailFragment).conversation.getPairedMember()!!.id)
    }
}
