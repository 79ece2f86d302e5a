/*
 * Covers several behaviours of one dispatcher, each chosen by its constructor arguments and in
 * most cases a trailing kind number. They are: RSVP answers for a series instance or a single
 * event, fetching a reply's thread before an action, submitting a TOTP code while signing in to a
 * network, and a comment's more-options menu. The tests work against the in-process LocalServer
 * and the current user's cached answer maps. They clear that shared state in finally blocks so
 * that later tests start clean.
 */
package app.deferred

import app.menu.MenuActionRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import android.view.View
import app.mfa.TotpSetupHost
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.CommentEditHost
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.mfa.data.MFATotpSetup
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class ConsumerDispatcherTest {
    @Test
    fun answeringARecurringEventOnItsCardStoresTheAnswerForTheInstanceShown() {
        val activity = Screen.start()
        AppSession.synchronize()
        try {
            // Menu action 26 opens the events list, which is why the test runs it again below to
            // reopen the screen.
            MenuActionRunner(26).run()
            Screen.idle()
            // The book talk, a series, comes first: its answer is for the instance shown.
            assertTrue(Screen.tap(activity, "Can't go"))
            Screen.idle()
            // The instance answer is keyed by event id and instance index. The member's
            // whole-event answer stays "yes", so the tap changed only the instance shown.
            assertEquals("no", LocalServer.instanceRsvps["20:0"]?.get(1))
            assertEquals("yes", LocalServer.memberRsvps[20]?.get(1))
            assertEquals(RsvpResponse.NO, User.current().data.rsvpsInstanceMap["20:0"])
            assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Not going"))
            assertNull(Screen.dialog())
            // The events list, opened anew, shows the answer kept for that date; another member sees their own.
            MenuActionRunner(26).run()
            Screen.idle()
            assertTrue(Screen.texts(activity).contains("Not going"))
            // Another signed-in member sees neither label, which shows that instance answers are
            // kept per member.
            LocalServer.signedInMemberId = 3
            MenuActionRunner(26).run()
            Screen.idle()
            assertFalse(Screen.texts(activity).contains("Not going") || Screen.texts(activity).contains("Going"))
        } finally {
            LocalServer.signedInMemberId = 1
            LocalServer.instanceRsvps.clear()
            // Both the server's and the cached user's instance answers are cleared so that no
            // answer shows on later events screens.
            User.current().data.rsvpsInstanceMap.clear()
        }
    }

    @Test
    fun answeringASingleEventStoresItPerEventAndDropsItsInstanceAnswer() {
        Screen.start()
        AppSession.synchronize()
        val event = Event(21, "Spring hike")
        val user = User.current()
        // Seeding an instance answer first lets the test show that answering the whole event
        // removes it.
        user.data.rsvpsInstanceMap[event.currentInstance.id] = RsvpResponse.NO
        var done = false
        try {
            ConsumerDispatcher(object : SubscriptionHandler {},
                event, Ref.ObjectRef<RsvpResponse?>(), MNAction { done = true }, MNConsumer<Any?> { }).accept(true)
            Screen.idle()
            assertTrue(done)
            assertEquals(RsvpResponse.YES, event.getRsvpResponse())
            assertEquals(RsvpResponse.YES, user.data.rsvpsMap[21])
            assertFalse(user.data.rsvpsInstanceMap.containsKey(event.currentInstance.id))
            assertEquals("yes", LocalServer.memberRsvps[21]?.get(1))
        } finally {
            LocalServer.memberRsvps.remove(21)
            user.data.rsvpsMap.clear()
            user.data.rsvpsInstanceMap.clear()
        }
    }

    @Test
    fun aRefusedAnswerClosesTheLoadingDialogAndHandsOnTheError() {
        Screen.start()
        AppSession.synchronize()
        val errors = mutableListOf<Any?>()
        var done = false
        // Event 99 is unknown to the local server, so the request fails.
        ConsumerDispatcher(object : SubscriptionHandler {}, Event(99, "Gone"),
            Ref.ObjectRef<RsvpResponse?>(), MNAction { done = true }, MNConsumer<Any?> { errors += it }).accept(false)
        Screen.idle()
        assertFalse(done)
        // single() also proves that exactly one error was handed on, carrying the server's 404.
        assertEquals(404, (errors.single() as CommandError).status)
        // The loading dialog shown for the request must be closed on failure as well as on
        // success.
        assertNull(Screen.dialog())
        // A failed answer leaves nothing cached for the event.
        assertFalse(99L in User.current().data.rsvpsMap)
    }

    @Test
    fun commentsAroundAReplyFetchItsThreadBeforeTheActionRuns() {
        Screen.start()
        val detail = PostDetail(9001)
        // Post 9001 holds two replies to comment 500, stored out of id order, and one reply to
        // comment 400.
        LocalServer.commentReplies[9001] = mutableListOf(CommentData(502, 500), CommentData(501, 500), CommentData(503, 400))
        val thread = mutableListOf<Any?>()
        var shown = 0
        try {
            // The target 501 is a reply to 500. The dispatcher stores the page on the detail,
            // fetches 500's thread, hands it to the consumer and then runs the action once.
            ConsumerDispatcher(detail, CommentData(501, 500), MNAction { shown++ }, object : SubscriptionHandler {},
                MNConsumer<Any?> { thread.addAll((it as ListData).items) }, 0).accept(ListData(listOf(CommentData(500), CommentData(499))))
            assertEquals(listOf(500L, 499L), detail.comments.map { it.id })
            // The thread arrives in ascending id order even though 502 was stored first. It leaves
            // out the reply to comment 400.
            assertEquals(listOf(501L, 502L), thread.map { (it as CommentData).id })
            assertEquals(1, shown)
            // A top-level target needs no thread: the action runs at once.
            ConsumerDispatcher(detail, CommentData(500), MNAction { shown++ }, null, MNConsumer<Any?> { thread.clear() }, 0)
                .accept(ListData(listOf(CommentData(500))))
            assertEquals(2, shown)
            // This call's consumer, which would clear the thread, was never invoked, so the
            // earlier two replies remain.
            assertEquals(2, thread.size)
        } finally {
            LocalServer.commentReplies.remove(9001)
        }
    }

    @Test
    fun totpCodeAtSignInIsSubmittedForTheNetworkSignedInto() {
        Screen.start()
        AppSession.synchronize()
        val network = NetworkData().apply { id = 77; name = "Hikers" }
        val picked = Ref.ObjectRef<Any?>()
        val heard = mutableListOf<Any?>()
        val host = object : TotpSetupHost { override fun onTotpSetupSubmitted(error: Any?) { heard += "host:$error" } }
        try {
            // The submitted code comes from LocalServer.totpCode for the setup's secret, and the
            // trailing 1 selects this sign-in case. The host is notified before the result
            // callback.
            ConsumerDispatcher(picked, LocalServer.totpCode("s3cret"), MFATotpSetup("s3cret"), host, { r: Any? -> heard.add(r); Unit }, 1).accept(network)
            assertEquals(network, picked.element)
            // The picked network becomes the intermediate network that sign-in targets.
            assertEquals(77L, Network.intermediate(false).id)
            // The host heard a null error first, and then the result callback received null.
            assertEquals(listOf<Any?>("host:null", null), heard)
            // On success the server stores the setup's secret for the signed-in member.
            assertEquals("s3cret", LocalServer.totpSecrets[LocalServer.signedInMemberId])
            heard.clear()
            // A malformed code for another secret is refused with 422, which is passed to the
            // result callback as its last value.
            ConsumerDispatcher(picked, "000000x", MFATotpSetup("other"), host, { r: Any? -> heard.add(r); Unit }, 1).accept(network)
            assertEquals(422, (heard.last() as CommandError).status)
        } finally {
            Network.setIntermediate(null)
            // Restores the intermediate network and the member's stored secret that other tests
            // rely on.
            LocalServer.totpSecrets[1L] = "AVERYSTONEKEY234"
        }
    }

    @Test
    fun commentMoreMenuRepliesEditsAndReacts() {
        val activity = Screen.start()
        AppSession.synchronize()
        val card = PostCard(5, "discussion", "Hello", Person(2, "Blake", "Rivera"),
            Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false))
        val comment = Comment(41, card, AppSession.currentUser, "Nice")
        val fragment = PostDetailFragment().apply { comments += comment }
        val model = CommentModel(comment)
        val deleted = mutableListOf<Comment>()
        val host = object : CommentEditHost { override fun deleteComment(comment: Comment) { deleted += comment } }
        // Kind 2 builds a more-options menu for the comment. Each accept(null) below opens it
        // again, because choosing a row closes it.
        val menu = ConsumerDispatcher(model, ComponentViewHolder(View(activity)), fragment, host, CommentComponent(model), 2)
        menu.accept(null)
        Screen.idle()
        // For this comment, written by the current user, the menu lists exactly these rows in this
        // order.
        assertEquals(listOf("Share link", "Edit comment", "Reply to comment", "Delete comment", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "Reply to comment")
        assertEquals(comment, fragment.replyingTo)
        menu.accept(null)
        Screen.idle()
        Screen.tap(activity, "Edit comment")
        assertEquals(comment, fragment.editingComment)
        menu.accept(null)
        Screen.idle()
        Screen.tap(activity, "Delete comment")
        // Delete asks for confirmation. Confirming passes the comment to the host and removes it
        // from the fragment's list.
        Screen.tap(activity, "Delete")
        assertEquals(listOf(comment), deleted)
        assertTrue(fragment.comments.isEmpty())
    }
}
