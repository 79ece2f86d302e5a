/*
 * Runs post, event and member actions against the local server from a started, synchronized
 * activity. The tests cover deletion, bookmarking, blocking, hiding, copying a link, event
 * settings and event instance deletion. Each test that changes LocalServer's shared sets removes
 * its own entries at the end, so later tests see the original data.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class PostAndMemberActionsTest {
    private lateinit var activity: com.syrino.android.contexts.MainActivity
    private val results = mutableListOf<Any?>()
    /**
     * Unwraps MoreMenuResult to its menuAction, so assertions can compare against plain numbers.
     */
    private val callback = MNConsumer<Any?> { results.add(if (it is MoreMenuResult) it.menuAction else it) }
    private val bookClub = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)

    @Before
    fun start() {
        activity = Screen.start()
        AppSession.synchronize()
    }

    private fun texts() = Screen.texts(activity)

    private fun post(id: Long, creator: Person) = PostCard(id, "discussion", "Hello", creator, bookClub)

    /**
     * Opens a dialog and returns its scope. The scope exists only after show() composes the dialog
     * and the looper is idled.
     */
    private fun openScope(): SmallDialogScope {
        var scope: SmallDialogScope? = null
        SmallDialog { scope = this; Cancel() }.show()
        Screen.idle()
        return scope!!
    }

    @Test
    fun deleteTakesTheOwnPostDownAndRefusesAnotherMembers() {
        // Puts post 501 into the "home" feed so the deletion can be seen taking it out again.
        Feed.signalAddPostToInstance("home", 501)
        val pending = AtomicInteger()
        DeletePostAction(pending, post(501, Person(LocalServer.signedInMemberId, "Avery", "Stone")), openScope()).run()
        Screen.idle()
        // On success the counter is expected to be set to 7 and a "Post deleted" toast shown.
        assertEquals(7, pending.get())
        assertTrue(texts().contains("Post deleted"))
        assertFalse(501L in Feed.instances["home"]!!)
        DeletePostAction(pending, post(502, Person(2, "Blake", "Rivera")), openScope()).run()
        Screen.idle()
        // Post 502 belongs to member 2, so deletion is refused. The counter becomes 100, and a
        // message says only one's own posts can be deleted.
        assertEquals(100, pending.get())
        assertTrue(texts().contains("You can only delete your own posts"))
        // Undoes the server-side deletion of 501, because deletedPosts is shared.
        LocalServer.deletedPosts.remove(501)
    }

    @Test
    fun bookmarkSavesThenRemovesAndReportsTheRemoval() {
        val card = post(503, Person(2, "Blake", "Rivera"))
        // Selector 3 toggles the bookmark. The first run saves the post and puts 503 at the front
        // of the saved-posts feed.
        PostCardAction(AtomicInteger(), card, callback, 3).invoke()
        Screen.idle()
        assertTrue(texts().contains("post saved"))
        assertEquals(503L, Feed.instances[SavedPostQuery.generateFeedKey()]!!.first())
        // A second run on the same card removes it from that feed.
        PostCardAction(AtomicInteger(), card, callback, 3).invoke()
        Screen.idle()
        assertFalse(503L in Feed.instances[SavedPostQuery.generateFeedKey()]!!)
        // Only one result, 3, is expected across both runs, so the save reports nothing and the
        // removal reports 3.
        assertEquals(listOf<Any?>(3), results)
    }

    @Test
    fun blockingThePostsCreatorBlocksThatMember() {
        // Selector 1 asks first. Confirming with "Block" adds the post's creator, id 3, to the
        // blacklist.
        PostCardAction(AtomicInteger(), post(504, Person(3, "Casey", "Nguyen")), callback, 1).invoke()
        Screen.tap(activity, "Block")
        assertTrue(3L in LocalServer.blacklists[LocalServer.signedInMemberId]!!)
        LocalServer.blacklists[LocalServer.signedInMemberId]!!.remove(3L)
    }

    @Test
    fun notInterestedHidesThePostWithoutAnEventToast() {
        // With PostMenuAction2.BLOCK the post id is expected to land in the member's hidden posts,
        // and no toast about events may appear.
        PostMenuAction2(PostMenuAction2.BLOCK, callback, post(505, Person(2, "Blake", "Rivera"))).run()
        Screen.idle()
        assertTrue(505L in LocalServer.hiddenPosts[LocalServer.signedInMemberId]!!)
        assertFalse(texts().any { "apply to this" in it })
        LocalServer.hiddenPosts[LocalServer.signedInMemberId]!!.remove(505L)
    }

    @Test
    fun copyLinkCopiesThePostsAddress() {
        // Selector 0 copies the network URL plus /posts/ and the id, and confirms with a toast.
        PostMenuAction(post(506, Person(2, "Blake", "Rivera")), 0).invoke()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("${LocalServer.networkUrl}/posts/506", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(texts().contains("Link to post copied"))
    }

    @Test
    fun eventSettingsOfARecurringEventAskSingleOrAll() {
        // The last constructor argument, 1, shows up as instance=1 in the settings URL once "This
        // event" is chosen.
        val card = EventCard(20, "Monthly book talk", Person(1, "Avery", "Stone"), bookClub, true, true, 1)
        PostMenuAction(card, 1).invoke()
        assertTrue(texts().containsAll(listOf("All events", "This event")))
        Screen.tap(activity, "This event")
        assertEquals("${LocalServer.networkUrl}/events/20/settings?instance=1",
            org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.data.toString())
        // EVENT_DELETE on the same card must show a dialog offering "Delete".
        EventMenuAction(card, EventMenuAction.EVENT_DELETE).run()
        Screen.idle()
        assertTrue(texts().contains("Delete"))
    }

    @Test
    fun deletingOneEventInstanceForCreatorOnlyRsvps() {
        val card = EventCard(20, "Monthly book talk", Person(1, "Avery", "Stone"), bookClub, true, true, 2)
        // With creatorOnlyRsvp set, deleting records only the card's instance, 2, under event 20
        // rather than deleting the whole event.
        card.event.creatorOnlyRsvp = true
        DeletePostAction(card, AtomicInteger(), openScope()).run()
        Screen.idle()
        assertEquals(setOf(2), LocalServer.deletedEventInstances[20L])
        assertTrue(texts().contains("Post deleted"))
        LocalServer.deletedEventInstances.remove(20L)
    }

    @Test
    fun memberProfileBlockConfirmsThenBlocks() {
        val casey = Person(3, "Casey", "Nguyen")
        // BLOCK shows a confirmation first. Only the tap on "Block" adds id 3 to the blacklist and
        // shows the full-name toast.
        MemberProfileAction(casey, MemberProfileAction.BLOCK).run()
        Screen.tap(activity, "Block")
        Screen.idle()
        assertTrue(texts().contains("Casey Nguyen is blocked"))
        assertTrue(3L in LocalServer.blacklists[LocalServer.signedInMemberId]!!)
        LocalServer.blacklists[LocalServer.signedInMemberId]!!.remove(3L)
    }
}
