/*
 * Tests PostMoreMenuContent2 on its own, composed inside a SmallDialog with a hand-built card
 * instead of a feed. The show helper passes an MNConsumer that appends every menu result to a
 * list, so a test can see what the menu hands back to its caller. Tests that pass no list drop
 * those results. Rows are read and tapped through Screen, and server effects are checked on
 * LocalServer.
 */
package actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MainActivity
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.QuickPostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.compose.SmallDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class PostMoreMenuContent2Test {
    private val bookClub = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)
    /**
     * A getter, so the author is built from whichever member is signed in when the card is made.
     * That makes the card the signed-in member's own post.
     */
    private val me get() = Person(LocalServer.signedInMemberId, "Avery", "Stone")

    private fun show(activity: MainActivity, card: PostCard, results: MutableList<Any?> = mutableListOf()) =
        SmallDialog { PostMoreMenuContent2(this, card, activity, MNConsumer { results.add(it) }, FeedContext.NETWORK, AtomicInteger()) }.show()

    @Test
    fun ownPostsGetTheEditRowsAndSaveKeepsThePost() {
        val activity = Screen.start()
        AppSession.synchronize()
        val quickPost = QuickPostCard(541, me, bookClub, "Hello")
        show(activity, quickPost)
        val rows = Screen.texts(activity)
        // Comments, Save, Mute, Edit, Move, Share, More and Cancel.
        assertEquals(8, rows.size)
        assertTrue(rows.containsAll(listOf("Comments", "Save post", "Edit", "Share", "More")))
        Screen.tap(activity, "Save post")
        // Saving adds the post id to the signed-in member's bookmarks on the server. The next line
        // removes it again so the shared data stays as it was.
        assertTrue(541L in LocalServer.bookmarkedPosts[LocalServer.signedInMemberId].orEmpty())
        LocalServer.bookmarkedPosts[LocalServer.signedInMemberId]?.remove(541L)

        // Others' posts have no edit rows.
        show(activity, QuickPostCard(542, Person(2, "Blake", "Rivera"), bookClub, "Hi"))
        assertFalse(Screen.texts(activity).contains("Edit"))
    }

    @Test
    fun editHandsQuickPostsBackAndOpensArticlesAndEventsOnTheWeb() {
        val activity = Screen.start()
        AppSession.synchronize()
        val results = mutableListOf<Any?>()
        show(activity, QuickPostCard(543, me, bookClub, "Hello"), results)
        Screen.tap(activity, "Edit")
        // For a quick post, Edit does not navigate. It hands back exactly one MoreMenuResult, with
        // menu action 6, for the caller to handle.
        assertEquals(6, (results.single() as MoreMenuResult).menuAction)

        show(activity, ArticleCard(544, "Mine", me, bookClub, "<p>Text</p>"))
        Screen.tap(activity, "Edit")
        // Articles are edited on the web: the started intent's URI ends in that article's edit
        // path.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().endsWith("/posts/544/edit"))

        // A recurring event asks whether one instance or the whole series is edited.
        show(activity, EventCard(545, "Weekly", me, bookClub, true, true, 2))
        // The event's edit row is matched by its prefix rather than by its full text.
        Screen.tap(activity, Screen.texts(activity).first { it.startsWith("Edit") })
        Screen.tap(activity, "This event")
        // Choosing the single instance adds the card's last argument, 2 here, as the instance
        // query parameter.
        assertTrue(shadowOf(activity).nextStartedActivity.data.toString().endsWith("/events/545/edit?instance=2"))
    }
}
