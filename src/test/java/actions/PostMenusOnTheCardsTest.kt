/*
 * Drives the post menus end to end under Robolectric. Each test starts the main activity, syncs
 * the session and shows the global feed. It then opens a card's menu through moreOf, taps rows by
 * their text through Screen, and checks both the screen texts and the LocalServer data that the
 * actions wrote. LocalServer is shared across tests, so restore undoes every change a test makes
 * to posts, members, bookmarks and polls; the emoji test clears its own flag and reactions in a
 * finally block. Screen.idle runs pending main-thread work before any texts are read.
 */
package actions

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.feed.screens.GlobalFeedFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The post menus as a member opens them from the cards of the home feed and of the events screen. */
@RunWith(RobolectricTestRunner::class)
class PostMenusOnTheCardsTest {
    /**
     * Syncs the session before the feed fragment is shown, so the cards load for the signed-in
     * member. It then idles so the cards are laid out before a test searches them.
     */
    private fun feed(): MainActivity = Screen.start().also {
        AppSession.synchronize()
        GlobalFeedFragment.create().show()
        Screen.idle()
    }

    @After
    fun restore() {
        // Runs after each test whether it passed or failed. Each line undoes one change the tests
        // make: the delete of post 100, the processing status and the move to space 11 of post
        // 101, the switch to member 2, saved posts and created polls.
        LocalServer.deletedPosts.remove(100L)
        LocalServer.posts[101L]!!.status = "published"
        LocalServer.posts[101L]!!.spaceId = 10
        LocalServer.signedInMemberId = 1
        LocalServer.bookmarkedPosts.clear()
        LocalServer.polls.clear()
    }

    @Test
    fun moveListsTheMembersOtherSpacesAndAPickMovesThePostThere() {
        // Member 2 is signed in, so the move sheet offers that member's spaces.
        LocalServer.signedInMemberId = 2
        val activity = feed()
        moreOf(activity, "Meeting moved to Thursday")
        Screen.tap(activity, "Move")
        Screen.tap(activity, "Remove")
        // The first three texts are the sheet title followed by the offered spaces, in order.
        assertEquals(listOf("Move article", "Hiking", "Writing Course"), Screen.texts(activity).take(3))
        Screen.tap(activity, "Hiking")
        // Picking a space writes its id onto the server's post; restore sets it back to 10.
        assertEquals(11L, LocalServer.posts[101L]!!.spaceId)
        // After the move the new space label is shown twice on screen.
        assertEquals(2, Screen.texts(activity).count { it == "article in Hiking" })
    }

    @Test
    fun aMemberWithNoOtherSpaceHasNowhereToMoveTo() {
        // Member 1 is signed in here, so the move sheet shows only its title and the empty
        // message.
        val activity = feed()
        moreOf(activity, "Welcome to the Book Club")
        Screen.tap(activity, "Move")
        Screen.tap(activity, "Remove")
        assertEquals(listOf("Move article", "No spaces to post in"), Screen.texts(activity).take(2))
    }

    @Test
    fun savedPostsListTheSavedCardsAndTheMenusSayWhatTheServerKeeps() {
        val activity = feed()
        moreOf(activity, "Meeting moved to Thursday")
        Screen.tap(activity, "Save article")
        // Tapping the save confirmation's text leads to the saved posts screen.
        Screen.tap(activity, "article saved")
        val saved = Screen.texts(activity)
        // The failure message is the whole text list, so a failing run shows what was on screen.
        assertTrue(saved.toString(), saved.containsAll(listOf("Saved posts", "Meeting moved to Thursday")))
        // Only saved cards are listed, so the unsaved own post is absent.
        assertFalse(saved.contains("Welcome to the Book Club"))
        // Showing the feed again rebuilds the menu from the server's saved state, which now offers
        // the unsave row.
        GlobalFeedFragment.create().show()
        moreOf(activity, "Meeting moved to Thursday")
        assertTrue(Screen.texts(activity).contains("Unsave article"))
    }

    @Test
    fun savedEventsAndPollsShowAsTheirCardsAndAnUnsavedCardLeavesTheOpenScreen() {
        // Both bookmarks are set on the server before the activity starts, so the saved screen
        // loads the new poll and post 20 next to the article saved below. restore clears the polls
        // and the bookmarks.
        LocalServer.bookmarkPost(LocalServer.createPoll(10, "Where should we meet?", "list", listOf("Library", "Cafe")).post.id, true)
        LocalServer.bookmarkPost(20, true)
        val activity = feed()
        moreOf(activity, "Meeting moved to Thursday")
        Screen.tap(activity, "Save article")
        Screen.tap(activity, "article saved")
        // The poll shows as its options and the event shows as its title.
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).containsAll(listOf("Library", "Monthly book talk", "Meeting moved to Thursday")))
        moreOf(activity, "Meeting moved to Thursday")
        // Unsaving from the saved screen removes the card from the open screen without reloading
        // it.
        Screen.tap(activity, "Unsave article")
        assertFalse(Screen.texts(activity).contains("Meeting moved to Thursday"))
    }

    @Test
    fun aSavedEventsTitleOpensTheEventAsOnTheEventsList() {
        // Member 2 is in Hiking, so the hike's pass lets its link open (as EventCardsTest taps it on the events list).
        LocalServer.signedInMemberId = 2
        LocalServer.bookmarkPost(21, true)
        val activity = Screen.start().also { AppSession.synchronize() }
        // Shows the saved posts screen directly, without going through the feed.
        com.syrino.android.features.feed.screens.SavedPostsFragment.create().show()
        Screen.idle()
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Spring hike"))
        assertTrue(Screen.tap(activity, "Spring hike"))
        // Robolectric's nextStartedActivity returns the intent that the title tap started.
        val opened = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW, opened.action)
        assertEquals("https://trails.example/spring", opened.dataString)
    }

    /** Taps the "More" of the feed card whose texts include [title]. */
    private fun moreOf(activity: MainActivity, title: String) {
        // Collects the text of every TextView under a view, depth first.
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString())
        // Searches children before their parent, so it returns the deepest group that holds the
        // title and exactly one More. For example, a list holding two cards has two Mores and is
        // passed over, while the single card that matches is returned.
        fun find(v: View): View? = if (v !is ViewGroup) null else
            (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
                ?: v.takeIf { title in texts(it) && texts(it).count { t -> t == "More" } == 1 }
        // The !! fails the test when no card with that title is on screen.
        val card = find(activity.window.decorView)!!
        // Looks for More only inside the chosen card, so another card's More is never clicked.
        fun more(v: View): View? = if (v is TextView && v.text == "More") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { more(g.getChildAt(it)) } }
        more(card)!!.performClick()
        // Idles so the menu dialog is showing before the caller reads its rows.
        Screen.idle()
    }

    @Test
    fun ownPostsMenuOffersEditAndItsMoreMenuDeletesThePost() {
        val activity = feed()
        moreOf(activity, "Welcome to the Book Club")
        // Comments, Save, Mute, Edit, Move, Share, More, Cancel.
        assertEquals(listOf("Comments", "Save article", "Mute article", "Edit", "Move",
            "Share", "More", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "More")
        assertEquals(listOf("Delete article", "Share article", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "Delete article")
        // The delete reaches the server, which records post id 100.
        assertTrue(100L in LocalServer.deletedPosts)
        assertTrue(Screen.texts(activity).contains("Post deleted"))
        // Showing the feed again proves that the server no longer serves the deleted post.
        GlobalFeedFragment.create().show()
        assertFalse(Screen.texts(activity).contains("Welcome to the Book Club"))
    }

    @Test
    fun deletingAPostAlreadyGoneShowsTheErrorAndKeepsTheCard() {
        val activity = feed()
        // Marks post 100 as deleted after the feed has loaded, so the card is still shown but the
        // server answers the delete as not found.
        LocalServer.deletedPosts.add(100L)
        moreOf(activity, "Welcome to the Book Club")
        Screen.tap(activity, "More")
        Screen.tap(activity, "Delete article")
        assertTrue(Screen.texts(activity).contains("Post not found"))
        assertTrue(Screen.texts(activity).contains("Welcome to the Book Club"))
    }

    @Test
    fun othersPostsMoreMenuReportsAndHides() {
        val activity = feed()
        moreOf(activity, "Meeting moved to Thursday")
        // Another member's post offers no Edit row.
        assertFalse(Screen.texts(activity).contains("Edit"))
        Screen.tap(activity, "More")
        assertEquals(listOf("Report article", "Block Blake", "Report Blake", "Hide article", "Share article", "Cancel"), Screen.texts(activity))
        Screen.tap(activity, "Report article")
        Screen.tap(activity, "It's spam")
        // A report made with a reason is stored with the post id as its target.
        assertEquals(101L, LocalServer.reports.last().targetId)
    }

    @Test
    fun commentsOpensThePostToStartAComment() {
        val activity = feed()
        moreOf(activity, "Meeting moved to Thursday")
        Screen.tap(activity, "Comments")
        assertTrue(Screen.texts(activity).containsAll(listOf("Post", "Meeting moved to Thursday")))
    }

    @Test
    fun aProcessingPostGetsItsOwnMenuWhoseEditOpensThePost() {
        // The processing status gives the card a separate four-row menu; restore sets the status
        // back to published.
        LocalServer.posts[101L]!!.status = "processing"
        val activity = feed()
        moreOf(activity, "Meeting moved to Thursday")
        assertEquals(listOf("Share link", "Edit article", "Flag article", "Remove"), Screen.texts(activity))
        Screen.tap(activity, "Edit article")
        assertTrue(Screen.texts(activity).contains("Post"))
    }

    @Test
    fun anEventCardsMoreIconOpensItsMenu() {
        val activity = Screen.start()
        AppSession.synchronize()
        // Reaches the events screen through the app menu.
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Events")
        Screen.tap(activity, "id:more_menu_icon")
        val rows = Screen.texts(activity)
        // Only requires these rows to be present; the full list and its order are not checked.
        assertTrue(rows.containsAll(listOf("Comments", "Add to calendar \u25BE", "Share", "More")))
    }

    @Test
    fun theMenusEmojiBarReactsAndItsPickerKeepsThePickAmongTheRecentOnes() {
        // The flag turns on the emoji bar in the menu. The finally block removes it again, so
        // other tests get the default menu.
        LocalServer.featureFlags.add("quick_access_emojis")
        try {
            val activity = feed()
            moreOf(activity, "Welcome to the Book Club")
            Screen.tap(activity, "\uD83D\uDC4D")
            // Reactions are keyed by post id and then by member id. Member 1 now holds exactly
            // this one emoji on post 100.
            assertEquals(setOf("\uD83D\uDC4D"), LocalServer.postReactions[100L]!![1L])
            // The card shows the reaction (result 14).
            assertTrue(Screen.texts(activity).contains("\uD83D\uDC4D 1 \u2022"))
            moreOf(activity, "Meeting moved to Thursday")
            // Flattens the view tree into a list of every view, so the ComposeViews inside the
            // dialog can be found.
            fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
            // The add-reaction button is Compose content, not an Android View. So it is found by
            // its content description among the semantics nodes, and its click action is invoked
            // directly.
            views(Screen.dialog()!!.window!!.decorView).filterIsInstance<ComposeView>().flatMap { it.semanticsNodes() }
                .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Add reaction") == true }
                .config[SemanticsActions.OnClick].action!!.invoke()
            Screen.idle()
            // Picks a second, different emoji in the picker.
            Screen.tap(activity, "\uD83D\uDD25")
            assertTrue("\uD83D\uDD25" in LocalServer.postReactions[101L]!![1L]!!)
            // The recent emojis are stored as one string with entries split by a separator
            // character. The text before the first separator must be the emoji just picked.
            assertEquals("\uD83D\uDD25", activity.getSharedPreferences("recent_emojis", 0).getString("recent", "")!!.substringBefore('\u001F'))
        } finally {
            // Runs even when an assertion fails, removing the flag and the member's reactions on
            // both posts.
            LocalServer.featureFlags.remove("quick_access_emojis")
            LocalServer.postReactions.remove(101L)
            LocalServer.postReactions[100L]!!.remove(1L)
        }
    }
}
