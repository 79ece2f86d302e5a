/*
 * Tests message flows in the pair chat with Casey, member 3: paging older messages in, toasts for
 * incoming messages, the Send control's visibility, opening links, and sending a gallery photo.
 * Setup takes a snapshot of Casey's seeded messages. Cleanup trims the chat back to that snapshot,
 * removes chat 999 and drops the cached Conversation, so every test loads Casey's chat fresh.
 */
package com.syrino.android.features.chat.fragments

import android.view.View
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.chat.data.Conversations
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConversationMessagesTest {
    private lateinit var activity: MainActivity
    private lateinit var casey: LocalServer.Chat
    private lateinit var seeded: List<LocalServer.ChatMessage>

    @Before
    fun start() {
        activity = Screen.start()
        casey = LocalServer.pairChat(3)
        // toList copies the messages, so the snapshot does not grow as the test adds messages.
        seeded = casey.messages.toList()
    }

    @After
    fun cleanUp() {
        // Keeps only the seeded messages and removes anything the test received or sent.
        casey.messages.retainAll(seeded)
        LocalServer.chats.remove(999)
        // Drops the app's cached Conversation, so later opens fetch from the server again.
        Conversations.removeConversationById(casey.id)
    }

    private fun texts() = Screen.texts(activity)

    private fun screen() = FragmentNavigator.currentFragment as BaseConversationDetailFragment

    private fun openCasey() {
        Screen.tap(activity, "Chat")
        Screen.tap(activity, "Casey")
    }

    @Test
    fun olderMessagesPageInFromTheServerAsTheListReachesThem() {
        // 25 notes plus the one seeded message make 26 on the server.
        repeat(25) { LocalServer.receiveChatMessage(casey.id, 3, "Note $it") }
        // Not loaded yet: the app fetches it when it opens.
        Conversations.removeConversationById(casey.id)
        openCasey()
        // The first page holds 20 messages, starting from the newest, "Note 24".
        assertEquals(20, screen().conversation.getMessages().size)
        assertTrue(texts().contains("Note 24"))
        // Scrolled to the oldest message shown, the page before it loads, then the last one.
        repeat(2) {
            // Each call loads from the oldest message shown. After two calls all 26 messages are
            // present, including the seeded "See you Saturday", and hasMore is false.
            kotlinx.coroutines.runBlocking { screen().conversationLaunch(false, screen().conversation.getMessagesLastIndex()) }
            Screen.idle()
        }
        assertEquals(26, screen().conversation.getMessages().size)
        assertTrue(texts().contains("See you Saturday"))
        assertFalse(screen().conversation.previousPageLoadStrategy.hasMore)
    }

    @Test
    fun aMessageFromAnotherMemberToastsAndATapOpensItsConversationWhereTheNextOneJustShows() {
        LocalServer.receiveChatMessage(casey.id, 3, "Running late")
        // Received while the conversation is not open, the message shows as a toast; tapping it
        // opens Casey's conversation.
        assertTrue(texts().contains("Running late"))
        Screen.tap(activity, "Running late")
        assertEquals(casey.id, screen().conversationId)
        LocalServer.receiveChatMessage(casey.id, 3, "Five minutes away")
        assertTrue(texts().contains("Five minutes away"))
        // With the conversation open, the next message shows exactly once: in the list, with no
        // toast as well.
        assertEquals(1, texts().count { it == "Five minutes away" })
        // A message in a conversation the member isn't in reaches no one here.
        LocalServer.chats[999] = LocalServer.Chat(999, "pair", "", listOf(2, 3))
        LocalServer.receiveChatMessage(999, 2, "Just us")
        assertFalse(texts().contains("Just us"))
    }

    @Test
    fun sendShowsOnlyWithSomethingToSendAndHidesOnceSent() {
        openCasey()
        val send = activity.findViewById<View>(R.id.commit_container)!!
        // Send stays hidden while the input is empty and shows once there is text.
        assertEquals(View.GONE, send.visibility)
        activity.findViewById<EditText>(R.id.input_edit)!!.setText("On my way")
        assertEquals(View.VISIBLE, send.visibility)
        Screen.tap(activity, "Send")
        // The sent text reaches the server as Casey's last message, and Send hides again.
        assertEquals("On my way", casey.messages.last().body)
        assertEquals(View.GONE, send.visibility)
    }

    @Test
    fun aLinkInAMessageOpensInTheBrowser() {
        LocalServer.receiveChatMessage(casey.id, 3, "Route: https://example.com/trail")
        openCasey()
        Screen.tap(activity, "https://example.com/trail")
        // Robolectric records the started intent; a tapped link opens as ACTION_VIEW with the URL
        // as its data.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW to "https://example.com/trail", opened.action to opened.dataString)
    }

    @Test
    fun aPhotoFromTheComposersGallerySendsAsAnImageMessage() {
        openCasey()
        Screen.tap(activity, "Image")
        // The image option offers exactly these three choices.
        assertEquals(listOf("Take a photo", "Choose a photo", "Cancel"), texts())
        Screen.tap(activity, "Choose a photo")
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals("image/*", gallery.intent.type)
        // Delivers a fake gallery pick with a content URI back to the activity.
        shadowOf(activity).receiveResult(gallery.intent, android.app.Activity.RESULT_OK, android.content.Intent().setDataAndType(android.net.Uri.parse("content://media/picked/7"), "image/jpeg"))
        Screen.tap(activity, "Send")
        val sent = casey.messages.last()
        // The message body ends in an asset id after the last '/', which uploadedAssets maps back
        // to the picked URI; the message type is "image".
        assertEquals("image" to "content://media/picked/7", sent.type to LocalServer.uploadedAssets[sent.body.substringAfterLast('/').toLong()])
    }
}
