/*
 * Runs end-to-end scenarios on a started main activity against LocalServer, whose static fields
 * the tests set and read directly: signed-in member, seen tables of contents, blacklists, online
 * members, poll votes and pair chats. Tests change that state and then call
 * AppSession.synchronize. Those that change it restore it in finally, because the state outlives a
 * single test. Other tests exercise MNDebouncer, a pusher event listener, an accordion component
 * and a draft post.
 */
package app.deferred

import android.content.Intent
import android.widget.EditText
import com.pusher.client.channel.PusherEvent
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftAsset
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.flexspaces.presenters.network.pusher.events.SolmeBexPusherEventListener
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.components.AccordionHostComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionDispatcherTest {
    @Test
    fun tableOfContentsListsTheLessonsAndOnlyAMemberMarksThemSeen() {
        val activity = Screen.start()
        try {
            // Member 2 is signed in first. Opening table of contents 12 must mark it seen,
            // recorded as 12 under member 2's id.
            LocalServer.signedInMemberId = 2
            AppSession.synchronize()
            val screen = TableOfContentsFragment.create(12)
            FragmentNavigator.showFragment(screen)
            Screen.idle()
            assertTrue(Screen.texts(activity).containsAll(listOf("Lesson 1: Finding your voice", "Lesson 3: Publishing")))
            assertTrue(screen.contentsSeen)
            assertEquals(setOf(12L), LocalServer.tableOfContentsSeen[2L])

            // After switching to member 1, the same lessons are listed but nothing is recorded for
            // that id.
            LocalServer.signedInMemberId = 1
            AppSession.synchronize()
            val outsider = TableOfContentsFragment.create(12)
            FragmentNavigator.showFragment(outsider)
            Screen.idle()
            assertTrue(Screen.texts(activity).contains("Lesson 2: Editing"))
            assertFalse(outsider.contentsSeen)
            assertNull(LocalServer.tableOfContentsSeen[1L])
        } finally {
            // finally restores member 1, clears the seen map and synchronizes, so later tests
            // start from that session.
            LocalServer.signedInMemberId = 1
            LocalServer.tableOfContentsSeen.clear()
            AppSession.synchronize()
        }
    }

    @Test
    fun lockableActionHoldsItsLockUntilTheCallbackReleasesIt() {
        Screen.start()
        // With a delay of 0, a second run is still ignored until the handed-in unlock action runs
        // and the looper idles.
        val debouncer = MNDebouncer(0)
        var runs = 0
        var unlock: MNAction? = null
        // The block receives the unlock action as its argument. It is saved so the test can
        // release the lock later.
        val action = debouncer.lockableAction { runs++; unlock = it }
        action.run()
        action.run()
        assertEquals(1, runs)
        unlock!!.run()
        Screen.idle()
        action.run()
        assertEquals(2, runs)

        var plain = 0
        // The plain debounced action also drops a second immediate run. After idle a third run
        // goes through, so the gate reopens on the looper even with a 0 delay.
        val debounced = MNDebouncer(0).debouncedAction { plain++ }
        debounced.run()
        debounced.run()
        assertEquals(1, plain)
        Screen.idle()
        debounced.run()
        assertEquals(2, plain)
    }

    @Test
    fun sharingACommentOfAClosedSpaceWarnsThenShares() {
        val activity = Screen.start()
        AppSession.synchronize()
        // The space Tag is SpacePrivacy.PRIVATE, and its other flags are fixed values.
        val card = PostCard(5, "discussion", "Hello", Person(2, "Blake", "Rivera"),
            Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PRIVATE, false, true, false, false, true, false))
        // Comment 41 on that card, by the current user, is shared. The warning text must show
        // before anything is started.
        DialogUtil.showShareConfirmationDialog(activity, Comment(41, card, AppSession.currentUser, "Nice"))
        assertTrue(Screen.texts(activity).contains("Share outside the space?"))
        Screen.tap(activity, "Share")
        val shared = shadowOf(activity).nextStartedActivity
        // Either a chooser or a direct SEND intent passes, so the test does not depend on how the
        // share is wrapped.
        assertTrue(shared.toString(), shared.action == Intent.ACTION_CHOOSER || shared.action == Intent.ACTION_SEND)
    }

    @Test
    fun confirmingTheUnblockUnblocksTheMemberThenSendsTheMessage() {
        val activity = Screen.start()
        LocalServer.blacklists.clear()
        AppSession.synchronize()
        try {
            // Member options for member 3 are opened with a no-op callback, then Message is
            // tapped. The block is set only after the conversation opens, so sending meets it.
            DialogUtil.showMemberMoreOptions(Person(3, "Casey", "Nguyen"), 10, MNConsumer { })
            Screen.tap(activity, "Message")
            LocalServer.blacklist(3, true)
            AppSession.synchronize()
            val screen = FragmentNavigator.currentFragment as BaseConversationDetailFragment
            screen.requireView().requireViewById<EditText>(R.id.input_edit).setText("Back on speaking terms")
            Screen.tap(activity, "Send")
            // Send asks first. Confirm must unblock member 3 and then deliver the text, checked as
            // the pair chat's last message.
            Screen.tap(activity, "Confirm")
            Screen.idle()
            assertFalse(User.current().hasBlacklistedMember(3))
            assertEquals("Back on speaking terms", LocalServer.pairChat(3).messages.last().body)
        } finally {
            // Cleanup removes only this test's message from the pair chat and clears blacklists
            // before synchronizing again.
            LocalServer.pairChat(3).messages.removeAll { it.body == "Back on speaking terms" }
            LocalServer.blacklists.clear()
            AppSession.synchronize()
        }
    }

    @Test
    fun planMembersListOnlyThoseOnlineWhenFiltered() {
        val activity = Screen.start()
        AppSession.synchronize()
        // Member 2 is marked online before the plan screen opens with the online filter.
        LocalServer.onlineMemberIds.add(2)
        try {
            FragmentNavigator.showFragment(InternalPlanAboutFragment.create(12, "online"))
            Screen.idle()
            Screen.tap(activity, "Members")
            Screen.idle()
            assertTrue(FragmentNavigator.currentFragment is GeneralMembersListFragment)
            val texts = Screen.texts(activity)
            // Only the online member's name may appear in the members list. The text list is the
            // failure message.
            assertTrue(texts.toString(), texts.contains("Blake Rivera"))
            assertFalse(texts.contains("Casey Nguyen"))
        } finally {
            LocalServer.onlineMemberIds.clear()
        }
    }

    @Test
    fun userJoinedEventAddsTheMemberOnce() {
        // With an Unconfined scope, coroutines the listener launches start in the calling thread,
        // so joinedMembers can be read right after onEvent.
        val listener = SolmeBexPusherEventListener(CoroutineScope(Dispatchers.Unconfined))
        val event = PusherEvent("user_joined", "space-12", null, """{"space_id":12,"user_id":3,"name":"Casey Nguyen"}""")
        listener.onEvent(event)
        // The same user_joined event twice, then a user_left with an empty body, must leave
        // exactly one entry, for user 3.
        listener.onEvent(event)
        listener.onEvent(PusherEvent("user_left", "space-12", null, "{}"))
        assertEquals(listOf(3L), listener.joinedMembers.map { it.userId })
    }

    @Test
    fun accordionShowsItsChildrenWhenItsTitleIsTapped() {
        val activity = Screen.start()
        val accordion = AccordionHostComponent(AccordionHostComponent.AccordionHostModel().apply { title = "Details" })
        accordion.addChild(com.syrino.android.ui.components.text.TextComponent(com.syrino.android.ui.components.text.TextModel().apply { text = MNString.fromString("Inside") }))
        val view = accordion.createView(android.view.LayoutInflater.from(activity))
        // Before any tap the child container is GONE. Tapping the title and idling shows it and
        // sets isExpanded.
        assertEquals(android.view.View.GONE, accordion.childContainer.visibility)
        view.requireViewById<android.widget.TextView>(R.id.accordion_title).performClick()
        Screen.idle()
        assertEquals(android.view.View.VISIBLE, accordion.childContainer.visibility)
        assertTrue(accordion.isExpanded)
    }

    @Test
    fun pollVoteIsKeptOnceTheServerTookIt() {
        Screen.start()
        AppSession.synchronize()
        val host = com.syrino.android.features.feed.screens.PostFragment()
        // The poll sits in a public space Tag and is hosted by a PostFragment that is never shown.
        val poll = PollComposite(com.syrino.android.features.feed.components.polls.PollCompositeModel(PollCard(101, "Lunch?", Person(2, "Blake", "Rivera"),
            Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)), host))
        val errors = mutableListOf<String>()
        try {
            // Voting choice 2 on poll 101 sets votedChoice and stores 2 under key 1 of poll 101's
            // entry in LocalServer.pollVotes.
            poll.vote(ChoiceBodyData(2, "Soup"), MNConsumer { errors += it.message })
            assertEquals("Soup", poll.votedChoice?.text)
            assertEquals(2L, LocalServer.pollVotes[101L]?.get(1L))
            val missing = PollComposite(com.syrino.android.features.feed.components.polls.PollCompositeModel(PollCard(999, "Gone", Person(2, "Blake", "Rivera"), poll.card.owningSpaceTag), host))
            // Poll 999 has no post on the server, so votedChoice stays null and the error consumer
            // receives exactly one message.
            missing.vote(ChoiceBodyData(1, "Any"), MNConsumer { errors += it.message })
            assertNull(missing.votedChoice)
            assertEquals(listOf("Post not found"), errors)
        } finally {
            LocalServer.pollVotes.clear()
        }
    }

    @Test
    fun uploadedVideoEndsTheUploadAndCarriesItsCaptionsChoice() {
        Screen.start()
        val space = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)
        val draft = DraftQuickPost.createForSpace(space)
        var changed = 0
        // Toggling captions before any upload leaves captionsEnabled false but still calls the
        // callback.
        draft.toggleVideoCaptions(true, MNAction { changed++ })
        assertFalse(draft.captionsEnabled)
        val attachment = LinkModel().markBusy()
        // UploadCompleteAction gets the busy LinkModel, and adding the uploaded asset clears its
        // busy flag and makes hasUploadedVideoAsset true.
        draft.addUploadedAsset(DraftAsset("https://files.example/clip.mp4", true), UploadCompleteAction(attachment))
        assertFalse(attachment.isBusy)
        assertTrue(draft.hasUploadedVideoAsset)
        draft.toggleVideoCaptions(true, MNAction { changed++ })
        assertTrue(draft.captionsEnabled)
        // Both toggles called the callback, so changed is 2 even though only the second one
        // enabled captions.
        assertEquals(2, changed)
    }
}
