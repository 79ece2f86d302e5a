/*
 * Runs ActionDispatcher under Robolectric against the local test server: kinds 2 and 3 take feed
 * cards into Feed's stores, kind 5 hands on a gift definition or shows an error, and kinds 6 and 7
 * open a conversation and add a message to it. The feed and conversation tests undo what they put
 * into shared stores.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionDispatcherTest {
    private val bookClub = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)

    /**
     * Cards differ only by id, so the checks compare postIds.
     */
    private fun card(id: Long) = QuickPostCard(id, Person(2, "Blake", "Rivera"), bookClub, "Hi")

    @Test
    fun feedCardsAreTakenInOnceAndAFirstPageStartsTheFeedAfresh() {
        val feed = FeedInstance("action-dispatcher-test")
        // Marked stale first, so the later check shows that a first page clears the mark.
        Feed.staleKeys.add(feed.key)
        // The null entry in the page is dropped from the cards returned.
        assertEquals(listOf(card(1), card(2)).map { it.postId },
            (ActionDispatcher(true, feed, listOf(card(1), null, card(2)), 3)() as List<*>).map { (it as QuickPostCard).postId })
        assertFalse(feed.key in Feed.staleKeys)
        // A new post goes on top; one already there is left where it is.
        assertEquals(true, ActionDispatcher(true, feed, card(3), 2)())
        // Card 1 is already held, so this gives false and leaves the order unchanged.
        assertEquals(false, ActionDispatcher(false, feed, card(1), 2)())
        assertEquals(listOf(3L, 1L, 2L), Feed.instances[feed.key])
        // With false, kind 3 appends the page after what is held instead of starting afresh.
        ActionDispatcher(false, feed, listOf(card(4)), 3)()
        // remove both reads the ids and clears the entry, so no other test sees it.
        assertEquals(listOf(3L, 1L, 2L, 4L), Feed.instances.remove(feed.key))
    }

    @Test
    fun giftDefinitionsGoToTheirHandlerOrAnErrorToast() {
        val activity = Screen.start()
        var received: Any? = null
        val gift = com.syrino.android.features.gamification.data.GiftDefinitionData(7)
        ActionDispatcher(true, { it: com.syrino.android.features.gamification.data.GiftDefinitionData -> received = it }, gift, 5)()
        assertEquals(gift, received)
        // With false and no handler, the failure path shows the error text in the activity.
        ActionDispatcher(false, null, null, 5)()
        assertTrue(Screen.texts(activity).contains("Could not load the gifts"))
    }

    @Test
    fun aConversationOpensItsScreenAndTakesInANewMessage() {
        Screen.start()
        // A conversation of its own, not the one the app keeps, since the message added here is taken back.
        var conversation: Conversation? = null
        NetworkPresenter.getConversation(null, 100, MNConsumer { conversation = Conversation.fromData(it) }, MNConsumer { })
        var shown = false
        // Kind 6 opens the conversation's screen and runs the callback; Screen.idle lets the
        // screen change settle before the check.
        ActionDispatcher(false, conversation, { shown = true }, 6)()
        Screen.idle()
        assertTrue(shown && FragmentNavigator.currentFragment is PairConversationDetailFragment)

        val chat = LocalServer.chat(100)
        val lastRead = chat.lastReadMessageIds[LocalServer.signedInMemberId]
        val message = LocalServer.sendChatMessage(100, "On my way", "text")
        try {
            val data = ChatMessageData(message.id, UserData().apply { id = message.authorId })
            // Kind 7 gives true when the message is new and false for one the conversation already
            // holds.
            assertEquals(true, ActionDispatcher(false, conversation, data, 7)())
            assertTrue(conversation!!.getMessages().any { it.messageData.id == message.id })
            assertEquals(false, ActionDispatcher(false, conversation, data, 7)())
        } finally {
            // Undoes the message and the member's read marker on the shared server chat, removing
            // the marker when there was none before.
            chat.messages.remove(message)
            if (lastRead == null) chat.lastReadMessageIds.remove(LocalServer.signedInMemberId) else chat.lastReadMessageIds[LocalServer.signedInMemberId] = lastRead
        }
    }
}
