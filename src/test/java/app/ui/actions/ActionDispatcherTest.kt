/*
 * Drives ActionDispatcher directly in a Robolectric-hosted main activity. Each dispatcher is built
 * from the arguments one action needs plus an integer that picks the case, invoked at once, and
 * then judged by its visible effect: a post deleted on LocalServer, a drilldown selection list, a
 * space invite request and button state, or the screen a gift dialog opens. Every test relies on
 * start() having launched the activity and synchronized the session. Each relies on Screen.idle()
 * after an invocation so queued main-looper work has run before asserting. Tests that add to
 * shared LocalServer collections remove their entries again.
 */
package app.ui.actions

import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.mutableStateOf
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.gamification.screens.GiftTransactionDialog
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.drilldownselection.PageableModel
import com.syrino.android.ui.compose.components.search.SearchModel
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.fragments.BaseAboutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class ActionDispatcherTest {
    /**
     * Assigned fresh by start() before every test and read by Screen.texts to collect what is on
     * screen.
     */
    private lateinit var activity: com.syrino.android.contexts.MainActivity
    /**
     * Shared tag used as the space of every card here; id 10 matches the Book Club space built in
     * the access test.
     */
    private val bookClub = Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, true, true, false, false, true, false)

    @Before
    fun start() {
        activity = Screen.start()
        // Synchronized right after start so session state matches LocalServer before any
        // dispatcher runs.
        AppSession.synchronize()
    }

    /**
     * Shows a SmallDialog whose content lambda captures its receiver scope and renders a Cancel
     * button, so dispatchers get a live scope to close.
     */
    private fun openScope(): SmallDialogScope {
        var scope: SmallDialogScope? = null
        SmallDialog { scope = this; Cancel() }.show()
        // The content lambda only runs once the looper is idled, so returning before this would
        // hand back null and the !! would fail the test.
        Screen.idle()
        return scope!!
    }

    @Test
    fun deleteRunsForPostsAndAsksSingleOrAllForRecurringEvents() {
        // The post's author is the signed-in member, and the test expects the post to be gone at
        // once with no prompt.
        val post = PostCard(521, "discussion", "Hello", Person(LocalServer.signedInMemberId, "Avery", "Stone"), bookClub)
        ActionDispatcher(post, AtomicInteger(), 2, openScope()).invoke()
        Screen.idle()
        assertTrue(521L in LocalServer.deletedPosts)
        // Removed so the deletion recorded on the shared server does not carry over into other
        // tests.
        LocalServer.deletedPosts.remove(521)

        // A recurring event: here the test expects a choice between one event and all of them, not
        // a deletion.
        val recurring = EventCard(20, "Monthly book talk", Person(1, "Avery", "Stone"), bookClub, true, true, 1)
        ActionDispatcher(recurring, AtomicInteger(), 2, openScope()).invoke()
        Screen.idle()
        val texts = Screen.texts(activity)
        // A prefix match lets each option label be followed by more text on the same node; the
        // joined texts serve as the failure message.
        assertTrue(texts.toString(), listOf("All events", "This event").all { option -> texts.any { it.startsWith(option) } })
    }

    /**
     * Builds a model with an empty search. Its pageable model does nothing on search and throws on
     * any next-page load, so paging during a tap fails the test.
     */
    private fun drilldown(canMultiSelect: Boolean, max: Int) = DrilldownSelectionModel<String>(SearchModel(),
        canMultiSelect = canMultiSelect, maxSelectionCount = mutableStateOf(max),
        pageableModel = object : PageableModel<String>() {
            override val nextPageLoadStrategy = PageLoadStrategy { throw UnsupportedOperationException() }
            override fun search(query: String) = Unit
        })

    @Test
    fun drilldownTapsSelectWithinTheMaximumAndUnselect() {
        val results = mutableListOf<Boolean>()
        val single = drilldown(false, 1)
        // The trailing call invokes each dispatcher as soon as it is built; the callback records
        // the selected flag it reports.
        ActionDispatcher(DrilldownRendererData.RegularItem("a", "Austin"), single, 5) { it: Boolean -> results += it }()
        ActionDispatcher(DrilldownRendererData.RegularItem("b", "Boston"), single, 5) { it: Boolean -> results += it }()
        // With multi-select off and a maximum of 1, tapping Boston after Austin leaves only "b":
        // the second pick replaces the first.
        assertEquals(listOf("b"), single.selectedItems.map { (it as DrilldownRendererData.RegularItem).id })

        val multi = drilldown(true, 2)
        multi.searchModel.textFieldState.setTextAndPlaceCursorAtEnd("Chicago")
        listOf(DrilldownRendererData.RegularItem("a", "Austin"), DrilldownRendererData.CustomItem("typed"),
            DrilldownRendererData.RegularItem("c", "Chicago")).forEach {
            ActionDispatcher(it, multi, 5) { selected: Boolean -> results += selected }()
        }
        // With a maximum of 2 the list ends as Austin then Chicago, in tap order.
        assertEquals(listOf("Austin", "Chicago"), multi.selectedItems.map { it.text })
        // isSelected = true marks the tapped item as already chosen, so this tap removes Austin
        // and reports false.
        ActionDispatcher(DrilldownRendererData.RegularItem("a", "Austin", isSelected = true), multi, 5) { it: Boolean -> results += it }()
        assertEquals(listOf("Chicago"), multi.selectedItems.map { it.text })
        // Two trues come from the single-select taps, two more from the three multi-select taps,
        // and the one false from unselecting Austin.
        assertEquals(listOf(true, true, true, true, false), results)
    }

    /**
     * Minimal concrete BaseAboutFragment bound to a given space, so the dispatcher has a shown
     * fragment to act from.
     */
    private class AboutFragment(override val space: OwnableSpace) : BaseAboutFragment()

    @Test
    fun requestAccessAsksForAnInviteAndReportsARefusal() {
        val hiking = SolmeBex(11, "Hiking", "circle", false, false, false, false, null)
        val button = LegacyButtonModel()
        val fragment = AboutFragment(hiking).also { FragmentNavigator.showFragment(it) }
        Screen.idle()
        /**
         * Expected to file an invite request for space 11 and disable the button while it stands.
         */
        ActionDispatcher(fragment, button, 17, hiking).invoke()
        Screen.idle()
        assertTrue(LocalServer.signedInMemberId in LocalServer.spaceInviteRequests[11L]!!)
        assertFalse(button.isEnabled)
        /**
         * Cleared so the request for space 11 does not leak into other tests.
         */
        LocalServer.spaceInviteRequests.remove(11L)

        /**
         * Built with its first flag set, unlike Hiking. The same button is reused, and the refusal
         * must re-enable it and show "Already a member".
         */
        val bookClubSpace = SolmeBex(10, "Book Club", "circle", true, false, false, false, null)
        /**
         * The fragment is shown and idled inside also, before the dispatcher is built, so it is
         * current when the dispatcher runs.
         */
        ActionDispatcher(AboutFragment(bookClubSpace).also { FragmentNavigator.showFragment(it); Screen.idle() }, button, 17, bookClubSpace)()
        Screen.idle()
        assertTrue(button.isEnabled)
        assertTrue("Already a member" in Screen.texts(activity))
    }

    @Test
    fun giftOnAPostOrACommentOpensThePostThenClosesTheDialog() {
        // A gift on post 100 is expected to open PostFragment, reset the in-progress flag and
        // leave no dialog showing.
        val dialog = GiftTransactionDialog(GiftTransactionDialog.TargetableData(TargetableType.POST,
            post = PostCard(100, "article", "Welcome", Person(1, "Avery", "Stone"), bookClub)))
        val inProgress = mutableStateOf(false)
        ActionDispatcher(dialog, inProgress, 8, openScope()).invoke()
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is PostFragment)
        assertFalse(inProgress.value)
        assertNull(Screen.dialog())

        // Post 999 cannot be loaded, and the test expects "Post not found" with the in-progress
        // flag still reset.
        val missing = GiftTransactionDialog(GiftTransactionDialog.TargetableData(TargetableType.POST,
            post = PostCard(999, "article", "Gone", Person(1, "Avery", "Stone"), bookClub)))
        val scope = openScope()
        ActionDispatcher(missing, inProgress, 8, scope).invoke()
        Screen.idle()
        assertFalse(inProgress.value)
        assertTrue("Post not found" in Screen.texts(activity))

        // A gift on a comment opens its post, scrolled to the comment.
        val post = PostCard(100, "article", "Welcome", Person(1, "Avery", "Stone"), bookClub)
        // Comment 501 belongs to post 100 and has empty text; the view is located by the comment
        // body the screen then shows.
        ActionDispatcher(GiftTransactionDialog(GiftTransactionDialog.TargetableData(TargetableType.COMMENT,
            comment = com.syrino.android.features.content.shared.data.Comment(501, post, Person(1, "Avery", "Stone"), ""))), inProgress, 8, openScope())()
        Screen.idle()
        // single() fails if the comment text is shown zero times or more than once.
        val comment = ArrayList<android.view.View>().also { activity.window.decorView.findViewsWithText(it, "Chapter 7 is my favourite", android.view.View.FIND_VIEWS_WITH_TEXT) }.single()
        // Walks up the parents to the nearest ScrollView; a scrollY above 0 shows it scrolled down
        // from the top.
        val scroll = generateSequence(comment.parent) { it.parent }.filterIsInstance<android.widget.ScrollView>().first()
        assertTrue(scroll.scrollY > 0)
    }
}
