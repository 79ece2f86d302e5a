/*
 * Tests the conversation screens, including LegacyBaseConversationDetailFragment, against
 * LocalServer: opening pair chats from a member's options, sending and drafts, blocked members,
 * long-press menus, threads, member paging, reactions and conversation starters behind feature
 * flags. openWith() shows the member options dialog and taps Message. longPress() finds messages
 * in the Compose semantics tree, since they are not plain views. Tests that change server flags,
 * members, reactions or blocks undo the change, some in finally blocks, and call
 * AppSession.synchronize() so the app sees the server's state.
 */
package com.syrino.android.features.chat.fragments

import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.Person
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.utils.DialogUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class ConversationScreenTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        LocalServer.blacklists.clear()
        AppSession.synchronize()
    }

    private fun texts() = Screen.texts(activity)

    private fun screen() = FragmentNavigator.currentFragment as BaseConversationDetailFragment

    private fun openWith(person: Person) {
        DialogUtil.showMemberMoreOptions(person, 10, MNConsumer { })
        Screen.tap(activity, "Message")
    }

    private fun type(text: String) =
        screen().requireView().requireViewById<EditText>(R.id.input_edit).setText(text)

    /**
     * Pre-order list of the view itself and every descendant.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Long-presses the message showing the text, as a finger would. */
    private fun longPress(text: String) {
        Screen.idle()
        // Only a node that shows the text and has a long-click action matches, so text nodes
        // without the action are skipped. first() throws if none is found.
        val node = views(screen().requireView()).filterIsInstance<ComposeView>().flatMap { it.semanticsNodes() }.first {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true && it.config.getOrNull(SemanticsActions.OnLongClick) != null
        }
        // Invokes the long-click semantics action directly, as a finger's long press would.
        node.config[SemanticsActions.OnLongClick].action!!.invoke()
        Screen.idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the body's drawing is read
    fun messageFromTheMemberMenuOpensAnEmptyConversationThenSendsAndClearsTheDraft() {
        openWith(Person(2, "Blake", "Rivera"))
        // Blake has no pair chat yet, so the empty-conversation prompts are shown.
        assertTrue(texts().containsAll(listOf("This is the start of your conversation with Blake", "Say hi to Blake!")))
        type("Hello Blake")
        Screen.tap(activity, "Send")
        assertEquals("Hello Blake", LocalServer.pairChat(2).messages.last().body)
        assertTrue(texts().containsAll(listOf("Avery Stone", "Hello Blake")))
        // After sending, the draft is empty and the empty-state prompt is gone.
        assertEquals("", screen().conversation.draft.content)
        assertFalse(texts().contains("Say hi to Blake!"))
        // The body, grown back as the composer lost its Send, draws the message where it stands.
        val body = views(screen().requireView()).filterIsInstance<ComposeView>().maxBy { it.height }
        val place = body.semanticsNodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Hello Blake" } == true }.boundsInRoot
        // Native graphics mode makes draw() render real pixels. The check looks for any
        // non-transparent pixel with red below 128 inside the text's bounds, clamped to the bitmap
        // size.
        val drawn = Bitmap.createBitmap(body.width, body.height, Bitmap.Config.ARGB_8888).also { body.draw(Canvas(it)) }
        val ink = (place.left.toInt() until place.right.toInt().coerceAtMost(body.width)).any { x ->
            (place.top.toInt() until place.bottom.toInt().coerceAtMost(body.height)).any { y -> drawn.getPixel(x, y).let { Color.alpha(it) > 0 && Color.red(it) < 128 } }
        }
        assertTrue("nothing drawn at $place in ${body.height} px", ink)
    }

    @Test
    fun sendingToABlockedMemberIsRefusedAndReleasesTheComposer() {
        openWith(Person(3, "Casey", "Nguyen"))
        // The block is set only on the server, so the app still sends and the server refuses it.
        // The composer is then released, the server keeps only the seeded message, and the draft
        // keeps the text.
        LocalServer.blacklist(3, true)
        type("Still there?")
        Screen.tap(activity, "Send")
        assertFalse(screen().composer.model.isBusy)
        assertEquals(listOf("See you Saturday"), LocalServer.pairChat(3).messages.map { it.body })
        assertEquals("Still there?", screen().conversation.draft.content)
        // Clears the draft and lifts the block so later tests start clean.
        screen().conversation.clearDraft()
        LocalServer.blacklist(3, false)
    }

    @Test
    fun openingAConversationTheServerRefusesShowsItsError() {
        // Member 1 is the signed-in member, so the server refuses a conversation with them and the
        // error is shown.
        FragmentNavigator.showConversationWith(Person(1, "Avery", "Stone"))
        assertTrue(texts().contains("You can't message yourself"))
    }

    @Test
    fun longPressOffersCopyAndReplyInThreadThenTheThreadOpensWithItsHint() {
        openWith(Person(3, "Casey", "Nguyen"))
        longPress("See you Saturday")
        // The long-press dialog offers exactly these two items.
        assertEquals(listOf("Copy", "Reply in thread"), texts())
        Screen.tap(activity, "Copy")
        assertEquals("See you Saturday", activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        longPress("See you Saturday")
        Screen.tap(activity, "Reply in thread")
        // Reply in thread opens a thread whose hint names the member; showing the thread again
        // through ThreadConversationDetailFragment.show gives the plainer "Reply to Casey" hint.
        assertTrue(screen().conversation.isThread())
        assertEquals("Reply in thread to Casey", screen().requireView().requireViewById<EditText>(R.id.input_edit).hint)
        ThreadConversationDetailFragment.show(screen().conversation)
        Screen.idle()
        assertEquals("Reply to Casey", screen().requireView().requireViewById<EditText>(R.id.input_edit).hint)
    }

    @Test
    fun aMessageWithNothingToOfferOpensNoDialog() {
        // Passes the group message whose body is "Who is bringing the tent?" to the click handler,
        // which opens it. A long press on the attachment shown there opens no dialog.
        ConversationClickHandler(openedTripScreen(), 4).invoke(screen().conversation.find { it.getMessageData().body_markdown == "Who is bringing the tent?" })
        Screen.idle()
        assertTrue(texts().contains("tent.jpg"))
        longPress("tent.jpg")
        assertNull(Screen.dialog())
    }

    /** Opens the group chat by its id from Blake's conversation, as the screen's click handler does. */
    private fun openedTripScreen(): BaseConversationDetailFragment {
        openWith(Person(2, "Blake", "Rivera"))
        // 100 is the id of the Trip planning chat on the server.
        ConversationClickHandler(screen(), 2).invoke(100L)
        Screen.idle()
        return screen()
    }

    @Test
    fun aGroupOpenedByIdLoadsItsMessagesAndPagesItsMembers() {
        openedTripScreen()
        assertEquals("Trip planning", screen().titleHeader.model.title.get())
        assertTrue(texts().containsAll(listOf("Who is bringing the tent?", "I can!")))
        // The presence bar first shows Avery and Blake plus See more; tapping it loads Casey and
        // See more disappears.
        assertTrue(texts().containsAll(listOf("Avery", "Blake", "See more")))
        Screen.tap(activity, "See more")
        Screen.idle()
        assertTrue(texts().contains("Casey"))
        assertFalse(texts().contains("See more"))
    }

    @Test
    fun reactingThroughThePickerReachesTheServerAndTappingTheReactionTakesItBack() {
        openedTripScreen()
        Screen.tap(activity, "+")
        // The "+" opens the picker, and the reaction goes on the chat's last message under member
        // 1. Tapping the "🎉 1" chip takes it back and removes the emoji's entry entirely.
        Screen.tap(activity, "🎉")
        val message = LocalServer.chat(100).messages.last()
        assertEquals(setOf(1L), message.reactions["🎉"])
        Screen.tap(activity, "🎉 1")
        assertNull(message.reactions["🎉"])
    }

    @Test
    fun backWithAnUnsentDraftAsksFirst() {
        openWith(Person(3, "Casey", "Nguyen"))
        type("Half a thought")
        activity.onBackPressed()
        // Keep editing stays on the conversation; Discard leaves it.
        Screen.tap(activity, "Keep editing")
        assertTrue(FragmentNavigator.currentFragment is BaseConversationDetailFragment)
        activity.onBackPressed()
        Screen.tap(activity, "Discard")
        assertFalse(FragmentNavigator.currentFragment is BaseConversationDetailFragment)
    }

    @Test
    fun legacyScreenPagesItsMembersUntilNoneAreLeft() {
        var trip: com.syrino.android.features.chat.data.Conversation? = null
        // The success callback sets trip; the !! below throws if the error callback ran instead.
        com.syrino.android.features.chat.data.Conversations.getOrFetch(null, 100, MNConsumer { trip = it }, MNConsumer { })
        val legacy = LegacyBaseConversationDetailFragment().apply {
            arguments = android.os.Bundle().apply { putSerializable(BaseConversationDetailFragment.ARGUMENT_CONVERSATION, trip) }
        }
        legacy.show()
        Screen.idle()
        val presence = com.syrino.android.data.models.people.MemberPresence.createForConversation(trip!!)
        val bar = legacy.presenceBar.model
        kotlinx.coroutines.runBlocking {
            // Each fetch follows markBusy. Two fetches load all three members, and a third with
            // none left still releases the bar.
            repeat(2) { bar.markBusy(); legacy.memberPresenceFetchMore(presence, bar) }
            assertEquals(listOf("Avery Stone", "Blake Rivera", "Casey Nguyen"), presence.avatars.map { it.name })
            bar.markBusy()
            legacy.memberPresenceFetchMore(presence, bar)
        }
        assertFalse(bar.isBusy)
    }

    @Test
    fun sendingToAMemberBlockedHereAsksToUnblockFirst() {
        openWith(Person(3, "Casey", "Nguyen"))
        LocalServer.blacklist(3, true)
        AppSession.synchronize()
        type("Back on speaking terms")
        Screen.tap(activity, "Send")
        assertTrue(texts().containsAll(listOf("Unblock this member?", "Unblock Casey Nguyen to chat with them.")))
        Screen.tap(activity, "Cancel")
        assertEquals(listOf("See you Saturday"), LocalServer.pairChat(3).messages.map { it.body })
        assertFalse(screen().composer.model.isBusy)
        LocalServer.blacklists.clear()
    }

    @Test
    fun tappingAGroupTitleListsItsMembers() {
        openedTripScreen()
        Screen.tap(activity, "Trip planning")
        assertTrue(texts().containsAll(listOf("Members", "Avery Stone", "Blake Rivera", "Casey Nguyen")))
    }

    @Test
    fun aMessageWithoutAThreadOnTheServerOpensAsANewThread() {
        openWith(Person(3, "Casey", "Nguyen"))
        // An id of -1 with type "thread" stands for a thread the server does not have. Loading it
        // switches to ThreadConversationDetailFragment with no more pages to load.
        val draftThread = com.syrino.android.features.chat.data.Conversation(-1, false, 0).apply { type = "thread" }
        kotlinx.coroutines.runBlocking { loadConversationCoroutine(draftThread, screen()) }
        Screen.idle()
        assertTrue(screen() is ThreadConversationDetailFragment)
        assertFalse(draftThread.previousPageLoadStrategy.hasMore)
    }

    @Test
    fun aChatToastTappedInAConversationOpensAThreadThroughItsRoot() {
        openedTripScreen()
        val thread = screen().conversation.find { it.getMessageData().body_markdown == "Who is bringing the tent?" }!!
        var opened: com.syrino.android.features.chat.data.Conversation? = null
        // Fetches the thread by the message's id and shows it, as a tapped toast does; the thread
        // shows the attachment.
        com.syrino.android.features.chat.data.Conversations.getOrFetch(null, thread.id, MNConsumer { opened = it }, MNConsumer { })
        FragmentNavigator.showConversation(opened!!)
        Screen.idle()
        assertTrue(texts().contains("tent.jpg"))
    }

    @Test
    fun anEmptyPrivateChatOffersAConversationStarterThatATapPutsIntoTheDraft() {
        // Adds member 4 to the server and to space 10 and turns on "conversation_starter". The
        // finally block undoes all of it, including the pair chat the test creates, and
        // synchronizes again.
        LocalServer.members[4] = LocalServer.Member(4, "Drew", "Park", "drew@example.com")
        LocalServer.spaces.getValue(10).memberIds.add(4)
        LocalServer.featureFlags.add("conversation_starter")
        AppSession.synchronize()
        try {
            openWith(Person(4, "Drew", "Park"))
            Screen.idle()
            assertTrue(texts().contains("Hi Drew! What do you enjoy most about Book Club?"))
            Screen.tap(activity, "Hi Drew! What do you enjoy most about Book Club?")
            // Tapping the starter puts its text into the composer's draft.
            assertEquals("Hi Drew! What do you enjoy most about Book Club?", screen().composer.model.draft.content)
        } finally {
            LocalServer.featureFlags.remove("conversation_starter")
            LocalServer.chats.remove(LocalServer.pairChat(4).id)
            LocalServer.spaces.getValue(10).memberIds.remove(4)
            LocalServer.members.remove(4)
            AppSession.synchronize()
        }
    }

    @Test
    fun legacyScreenFetchesAStarterIntoTheDraftAndReleasesTheButtonEitherWay() {
        var statusRuns = 0
        fun fetchFor(person: Person): LegacyBaseConversationDetailFragment {
            openWith(person)
            val legacy = LegacyBaseConversationDetailFragment().apply {
                arguments = android.os.Bundle().apply { putSerializable(BaseConversationDetailFragment.ARGUMENT_CONVERSATION, screen().conversation) }
            }
            legacy.show()
            Screen.idle()
            // The button is marked busy before the fetch, and the fetch must release it whether or
            // not a starter exists.
            val button = com.syrino.android.app.component.button.ButtonModel().apply { markBusy() }
            kotlinx.coroutines.runBlocking { legacy.fetchConversationStarter(button, com.syrino.android.app.callbacks.MNAction { statusRuns++ }) }
            Screen.idle()
            assertFalse(button.isBusy)
            return legacy
        }
        val blake = fetchFor(Person(2, "Blake", "Rivera"))
        assertEquals("Hi Blake! What do you enjoy most about Book Club?", blake.composer.model.draft.content)
        blake.conversation.clearDraft()
        // Casey shares no space with the member, so the server has no starter for them.
        assertEquals("", fetchFor(Person(3, "Casey", "Nguyen")).composer.model.draft.content)
        // The status action ran once per fetch, two in all, with or without a starter.
        assertEquals(2, statusRuns)
    }

    @Test
    fun withQuickEmojisTheLongPressOffersRecentReactionsAndOneTapReacts() {
        LocalServer.featureFlags.add("quick_access_emojis")
        AppSession.synchronize()
        val message = LocalServer.pairChat(3).messages.first()
        try {
            openWith(Person(3, "Casey", "Nguyen"))
            longPress("See you Saturday")
            // With the flag on, five quick reactions come before Copy and Reply in thread, in this
            // order.
            assertEquals(listOf("❤️", "👍", "💡", "👏", "😂", "Copy", "Reply in thread"), texts())
            Screen.tap(activity, "👍")
            assertEquals(setOf(1L), message.reactions["👍"])
            // One tap on a quick reaction reacts as member 1 and closes the dialog.
            assertNull(Screen.dialog())
            // The bar's add-reaction icon opens the emoji picker in place of the long-press dialog.
            longPress("See you Saturday")
            // The add-reaction icon is found by its content description in the dialog's Compose
            // tree, and its click opens the emoji picker.
            views(Screen.dialog()!!.window!!.decorView).filterIsInstance<ComposeView>().flatMap { it.semanticsNodes() }
                .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Add reaction") == true }
                .config[SemanticsActions.OnClick].action!!.invoke()
            Screen.tap(activity, "🎉")
            assertEquals(setOf(1L), message.reactions["🎉"])
        } finally {
            // Removes both reactions and the flag so later tests see the seeded message unchanged.
            message.reactions.remove("👍")
            message.reactions.remove("🎉")
            LocalServer.featureFlags.remove("quick_access_emojis")
            AppSession.synchronize()
        }
    }
}
