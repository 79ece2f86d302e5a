/*
 * Covers the smaller post menu actions: rows of the processing-post menu, the additional "more"
 * menu, the result of a deletion, dismiss rows, the loading-dialog close, the share warning, the
 * member's more menu and dismiss-then-run. The callback records each menu result as its number, so
 * most tests compare the ordered results list against expected codes.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class PostMenuActionsTest {
    private lateinit var activity: com.syrino.android.contexts.MainActivity
    private val results = mutableListOf<Any?>()
    /**
     * MoreMenuResult values are reduced to their menuAction code, and other values are kept as
     * they are.
     */
    private val callback = MNConsumer<Any?> { results.add(if (it is MoreMenuResult) it.menuAction else it) }

    @Before
    fun start() {
        activity = Screen.start()
        AppSession.synchronize()
    }

    private fun texts() = Screen.texts(activity)

    /**
     * explorable fills the space Tag's fifth argument; passing false is what triggers the share
     * warning below.
     */
    private fun post(explorable: Boolean = true) = PostCard(5, "discussion", "Hello", Person(2, "Blake", "Rivera"),
        Tag(10, MNString.fromString("Book Club"), "circle", SpacePrivacy.PUBLIC, explorable, true, false, false, true, false))

    /** Shows a menu dialog and hands back its scope, as a menu row's action gets it. */
    private fun openScope(): SmallDialogScope {
        var scope: SmallDialogScope? = null
        SmallDialog { scope = this; Cancel() }.show()
        Screen.idle()
        return scope!!
    }

    @Test
    fun processingPostMenuRowsGiveTheirResults() {
        // The dialog lists four rows and no Cancel row.
        SmallDialog { ProcessingPostMoreMenuContent(post(), callback)(this) }.show()
        assertEquals(listOf("Share link", "Edit post", "Flag post", "Remove"), texts())
        Screen.tap(activity, "Flag post")
        // Tapping a row closes the dialog, so each later row needs a freshly shown menu.
        assertNull(Screen.dialog())
        for (row in listOf("Share link", "Edit post", "Remove")) {
            SmallDialog { ProcessingPostMoreMenuContent(post(), callback)(this) }.show()
            Screen.tap(activity, row)
        }
        // The rows are tapped as Flag, Share link, Edit, Remove, so they map to 7, 11, 6 and 12 in
        // that order.
        assertEquals(listOf<Any?>(7, 11, 6, 12), results)
    }

    @Test
    fun moreRowOpensTheAdditionalMenu() {
        // The argument order here, card first, opens the additional menu rather than reporting a
        // result.
        PostMoreAction(post(), FeedContext.NETWORK, callback).invoke()
        // PostMoreMenuContent: report, block, report the member, hide (feed contexts only), share.
        assertEquals(listOf("Report post", "Block Blake", "Report Blake", "Hide post", "Share post", "Cancel"), texts())
        Screen.tap(activity, "Hide post")
        // Hiding is confirmed by "Hide". The post id must then be in the member's hidden set,
        // which is cleaned up on the next line.
        Screen.tap(activity, "Hide")
        assertTrue(5L in LocalServer.hiddenPosts[LocalServer.signedInMemberId].orEmpty())
        LocalServer.hiddenPosts[LocalServer.signedInMemberId]?.remove(5L)
    }

    @Test
    fun commentsRowReportsInDetailAndOpensTheNewCommentElsewhere() {
        // With the context first and FeedContext.DETAIL, the action only reports 2.
        PostMoreAction(FeedContext.DETAIL, callback, post()).invoke()
        assertEquals(listOf<Any?>(2), results)
        // Outside the detail screen the same call opens a screen showing "Post" and reports
        // nothing, so results keeps one entry.
        PostMoreAction(FeedContext.NETWORK, callback, post()).invoke()
        assertTrue(Screen.texts(activity).contains("Post"))
        assertEquals(1, results.size)
    }

    @Test
    fun deleteSuccessClosesLoadingToastsAndDismissesTheMenu() {
        val scope = openScope()
        // Starts at 100 to show that a successful deletion sets the counter to 7.
        val pending = AtomicInteger(100)
        LoadingDialog.showDark()
        // Selector 1 is expected to close the loading dialog and the menu scope's dialog, leaving
        // no dialog, and to show "Post deleted".
        DeleteResultAction(pending, scope, 1).run()
        Screen.idle()
        assertNull(Screen.dialog())
        assertEquals(7, pending.get())
        assertTrue(texts().contains("Post deleted"))
    }

    @Test
    fun dismissRowsReportThenClose() {
        MoreMenuDismissAction(callback, openScope(), 0).invoke()
        assertNull(Screen.dialog())
        MoreMenuDismissAction(callback, openScope(), 1).invoke()
        assertNull(Screen.dialog())
        // Selector 0 reports 14 and selector 1 reports 13, and each closes its menu.
        assertEquals(listOf<Any?>(14, 13), results)
    }

    @Test
    fun loadingCloseRunsTheActionAndReportsInItsOrder() {
        val order = mutableListOf<Any?>()
        val consumer = MNConsumer<Any?> { order.add(if (it is MoreMenuResult) it.menuAction else it) }
        LoadingDialog.showDark()
        // With the action first, the action runs and then the consumer gets 8, and the loading
        // dialog is closed.
        LoadingCloseAction(MNAction { order.add("action") }, consumer).run()
        assertNull(Screen.dialog())
        // With the consumer first, the consumer gets true before the action runs. The expected
        // list traces both calls: "action", 8, true, "action".
        LoadingCloseAction(consumer, MNAction { order.add("action") }).run()
        assertEquals(listOf<Any?>("action", 8, true, "action"), order)
    }

    @Test
    fun shareOfAPrivateSpacePostWarnsFirst() {
        // The space is not explorable, so sharing warns first with Cancel and Share and names the
        // space.
        ShareConfirmationAction(activity, post(explorable = false), 1).run()
        assertTrue(texts().containsAll(listOf("Cancel", "Share")))
        assertTrue(texts().any { "Book Club" in it })
    }

    @Test
    fun personMoreMenuReportsWithTheSpaceOnlyOutsideTheNetwork() {
        val blake = Person(2, "Blake", "Rivera")
        // Space id 10 comes before the consumer. The menu offers block, report and cancel, and
        // tapping block reports "block".
        PersonMoreDialogAction(blake, 10L, MNConsumer<String> { results.add(it) }).run()
        assertEquals(listOf("Block Blake", "Report Blake", "Cancel"), texts())
        Screen.tap(activity, "Block Blake")
        assertEquals(listOf<Any?>("block"), results)
        // Reporting with the network's own id as the space records the report with a null spaceId.
        PersonMoreDialogAction(blake, LocalServer.networkId, MNConsumer<String> { }).run()
        Screen.tap(activity, "Report Blake")
        Screen.tap(activity, "Violence or threats")
        // With the consumer before the space id 10, the report carries spaceId 10; the assertion
        // reads the last two reports in order.
        PersonMoreDialogAction(blake, MNConsumer<String> { }, 10L).run()
        Screen.tap(activity, "Report Blake")
        Screen.tap(activity, "Violence or threats")
        assertEquals(listOf(null, 10L), LocalServer.reports.takeLast(2).map { it.spaceId })
    }

    @Test
    fun dismissThenRunClosesTheDialogBeforeTheAction() {
        val dialog = LegacySmallDialog().also { it.show() }
        var showingWhenRun = true
        // The action reads isShowing when it runs. false proves the dialog was dismissed before
        // the action.
        DismissThenRunAction(dialog, MNAction { showingWhenRun = dialog.isShowing }, 2).run()
        assertEquals(false, showingWhenRun)
    }
}
