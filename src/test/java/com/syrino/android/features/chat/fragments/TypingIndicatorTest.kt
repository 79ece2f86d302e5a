/*
 * Opens the pair chat with member 3, then sends typing events through LocalServer and reads the
 * visible texts to check that the typing line appears when typing starts and goes away when it
 * stops. The pair chat is created when each test instance is built. cleanUp empties its typing set
 * and removes the conversation so later tests start without it.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Another member typing, as the open conversation shows it. */
@RunWith(RobolectricTestRunner::class)
class TypingIndicatorTest {
    private val casey = LocalServer.pairChat(3)

    @After
    fun cleanUp() {
        casey.typingMemberIds.clear()
        Conversations.removeConversationById(casey.id)
    }

    @Test
    fun aMemberTypingShowsInTheOpenConversationUntilTheyStop() {
        val activity = Screen.start()
        Screen.tap(activity, "Chat")
        Screen.tap(activity, "Casey")
        // The check matches on the suffix rather than the exact text, so no member's typing line
        // may be showing before the event.
        assertFalse(Screen.texts(activity).any { it.endsWith("is typing…") })
        LocalServer.receiveTyping(casey.id, 3, true)
        assertTrue(Screen.texts(activity).contains("Casey is typing…"))
        LocalServer.receiveTyping(casey.id, 3, false)
        assertFalse(Screen.texts(activity).any { it.endsWith("is typing…") })
        // Typing in a conversation the member isn't in reaches no one here.
        LocalServer.chats[999] = LocalServer.Chat(999, "pair", "", listOf(2, 3))
        // The try/finally removes chat 999 from the shared LocalServer.chats even when the
        // assertion fails, so the extra chat does not outlive this test.
        try {
            LocalServer.receiveTyping(999, 2, true)
            assertEquals(emptyList<String>(), Screen.texts(activity).filter { it.endsWith("is typing…") })
        } finally {
            LocalServer.chats.remove(999)
        }
    }
}
