/*
 * Calls DialogUtil's builders directly on a freshly started main activity after synchronizing the
 * session. The tests then read and tap the resulting dialogs through Screen and check both the
 * callbacks and the records LocalServer keeps. The helpers build a space with id 10 and a post
 * with id 5 in it, varied by membership and privacy, so each test reaches the branch it needs.
 * Screen reads the latest dialog while it is showing, so tests dismiss one dialog before showing
 * the next.
 */
package com.syrino.android.ui.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogUtilTest {
    private lateinit var activity: com.syrino.android.contexts.MainActivity

    @Before
    fun start() {
        // Screen.start leaves this activity as the only one running, so nothing from an earlier
        // test is still on screen.
        activity = Screen.start()
        AppSession.synchronize()
    }

    private fun texts() = Screen.texts(activity)

    /**
     * The defaults give a public, explorable space that the user belongs to; the remaining
     * positional flags are the same for every test.
     */
    private fun tag(isMember: Boolean = true, privacy: SpacePrivacy = SpacePrivacy.PUBLIC, explorable: Boolean = true) =
        Tag(10, MNString.fromString("Book Club"), "circle", privacy, explorable, isMember, false, false, true, false)

    private fun post(tag: Tag = tag()) = PostCard(5, "discussion", "Hello", Person(2, "Blake", "Rivera"), tag)

    @Test
    fun errorDialogFallsBackToTheGenericMessage() {
        // An empty message falls back to the generic text under the Error title.
        DialogUtil.showError("")
        assertTrue(texts().containsAll(listOf("Error", "Something went wrong. Please try again.", "OK")))
    }

    @Test
    fun blankServerErrorShowsNothingButStillReportsDismiss() {
        var dismissed = false
        // A 500 error whose text is blank shows no dialog, yet the dismiss action still runs.
        DialogUtil.showError(CommandError(500, " "), MNAction { dismissed = true })
        assertNull(Screen.dialog())
        assertTrue(dismissed)
    }

    @Test
    fun boostErrorsFollowTheirStatus() {
        // A 402 leads to the billing dialog and a 422 to a generic title with the server's text;
        // each is dismissed so texts reads the next one.
        DialogUtil.showBoostContextualError(CommandError(402, "Limit reached"))
        assertTrue(texts().containsAll(listOf("Boost limit reached", "Limit reached", "Not now", "Go to your billing")))
        Screen.dialog()!!.dismiss()
        DialogUtil.showBoostContextualError(CommandError(422, "Space is full"))
        assertTrue(texts().containsAll(listOf("Something went wrong", "Space is full")))
        Screen.dialog()!!.dismiss()
        var dismissed = false
        // With suppressDefaultError set, a 500 shows nothing but onDismiss still runs.
        DialogUtil.showBoostContextualError(CommandError(500, "Oops"), suppressDefaultError = true, onDismiss = MNAction { dismissed = true })
        assertNull(Screen.dialog())
        assertTrue(dismissed)
    }

    @Test
    fun webConfirmationAnswersTrueForOkAndFalseForCancel() {
        val answers = mutableListOf<Boolean>()
        // The HTML message shows as plain text; OK answers true and Cancel answers false, in call
        // order.
        DialogUtil.showConfirmationDialog(JSConfirmDialogData("<b>Sure?</b>", null), MNConsumer { answers.add(it) })
        assertTrue(texts().contains("Sure?"))
        Screen.tap(activity, "OK")
        DialogUtil.showConfirmationDialog(JSConfirmDialogData("Sure?", null), MNConsumer { answers.add(it) })
        Screen.tap(activity, "Cancel")
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun multiItemMenuReportsTheChoiceOrTheCancel() {
        val chosen = mutableListOf<String>()
        var cancels = 0
        // The third argument decides whether Cancel is offered; the last call passes false, and no
        // Cancel entry appears.
        val menu = JSMultiItemMenuData("Pick", "", true, listOf(JSMultiItemMenuData.Item("a", "Apple"), JSMultiItemMenuData.Item("b", "Berry")))
        DialogUtil.showMultiItemMenuDialog(menu, MNConsumer { chosen.add(it) }, MNAction { cancels++ })
        // Choosing an item reports its key, not its label, and does not count as a cancel.
        Screen.tap(activity, "Berry")
        assertEquals(listOf("b"), chosen)
        assertEquals(0, cancels)
        DialogUtil.showMultiItemMenuDialog(menu, MNConsumer { chosen.add(it) }, MNAction { cancels++ })
        Screen.tap(activity, "Cancel")
        assertEquals(1, cancels)
        DialogUtil.showMultiItemMenuDialog(JSMultiItemMenuData("Pick", "", false, menu.items), MNConsumer { }, MNAction { })
        assertFalse(texts().contains("Cancel"))
    }

    @Test
    fun rootMoreMenuIsThePostMenuForMembers() {
        val results = mutableListOf<Int>()
        // For a member, the root menu is the post menu, and the report entries are reached through
        // More.
        DialogUtil.showRootMoreMenu(activity, post(), FeedContext.NETWORK, MNConsumer { results.add(it.menuAction) })
        Screen.tap(activity, "More")
        Screen.tap(activity, "Report post")
        Screen.tap(activity, "It's spam")
        // The menu closing reports 0, the report then 9.
        assertEquals(listOf(0, 9), results)
        // The report is also stored by LocalServer with the target type post.
        assertEquals("post", LocalServer.reports.last().targetType)
    }

    @Test
    fun nonMembersGetTheJoinFlowInsteadOfTheMenu() {
        // A non-member gets the join prompt instead, and its View entry opens the space's about
        // page.
        DialogUtil.showRootMoreMenu(activity, post(tag(isMember = false)), FeedContext.NETWORK, MNConsumer { })
        assertTrue(texts().containsAll(listOf("Join", "Visit the about page of Book Club to join it.", "View")))
        Screen.tap(activity, "View")
        assertTrue(texts().contains("About Book Club"))
    }

    @Test
    fun sharingAPrivatePostWarnsFirst() {
        // A private, non-explorable space brings up the warning before sharing.
        DialogUtil.showShareConfirmationDialog(activity, post(tag(privacy = SpacePrivacy.PRIVATE, explorable = false)), false)
        assertTrue(texts().contains("Only members of Book Club can see it."))
        Screen.tap(activity, "Share")
        // Share starts a chooser that wraps a send intent; its text is the post's link, ending in
        // the post id 5.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://community.syrino.example/posts/5", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun memberMenuFollowsAndReportsForReal() {
        val picks = mutableListOf<String>()
        val blake = Person(2, "Blake", "Rivera")
        DialogUtil.showMemberMoreOptions(blake, 10, MNConsumer { picks.add(it) })
        // The entries appear in this order, and the follow entry is named with the member's first
        // name.
        assertEquals(listOf("Follow Blake", "Message", "Report", "More options", "Cancel"), texts())
        Screen.tap(activity, "Follow Blake")
        assertEquals(listOf("follow"), picks)
        DialogUtil.showReportReasonsDialog(blake, 10, null)
        Screen.tap(activity, "Violence or threats")
        val report = LocalServer.reports.last()
        // The stored report carries member id 2, space id 10 and the reason's label.
        assertEquals(listOf("member", 2L, 10L, "Violence or threats"), listOf(report.targetType, report.targetId, report.spaceId, report.reason))
    }

    @Test
    fun blockToggleReachesTheServerAndItsErrorsShow() {
        DialogUtil.showReportOrBlockUserDialog(Person(3, "Casey", "Nguyen"), "Hiking", 11, null)
        Screen.tap(activity, "Block")
        // Blocking updates both LocalServer's blacklist under key 1 and the current user's own
        // record.
        assertTrue(LocalServer.blacklists[1]!!.contains(3))
        assertTrue(AppSession.currentUser.hasBlacklistedMember(3))
        // An unknown member id, 99, makes the block fail, and the error text is shown in a dialog.
        DialogUtil.showReportOrBlockUserDialog(Person(99, "Nobody", ""), "Hiking", 11, null)
        Screen.tap(activity, "Block")
        assertTrue(texts().contains("Member not found"))
        // Unblocks member 3 so the blacklist entry does not carry into other tests.
        LocalServer.blacklist(3, false)
    }

    @Test
    fun conversationMuteEntryAlwaysSendsToggleMute() {
        val picks = mutableListOf<String>()
        // With the conversation muted, the entry reads Unmute, yet the pick it reports is still
        // toggle_mute.
        DialogUtil.showThreadConversationMoreMenu(7, true, MNConsumer { picks.add(it) })
        Screen.tap(activity, "Unmute conversation")
        // Called with -1 and false, the menu offers only Dismiss and Cancel, and showing it picks
        // nothing.
        DialogUtil.showThreadConversationMoreMenu(-1, false, MNConsumer { picks.add(it) })
        assertEquals(listOf("Dismiss", "Cancel"), texts())
        assertEquals(listOf("toggle_mute"), picks)
    }

    @Test
    fun fileChooserHandsBackThePickedFileOrNothing() {
        val results = mutableListOf<MNOptional<LocalFileInfo>>()
        DialogUtil.showMediaChooserDialog(arrayOf("application/pdf"), MNConsumer { results.add(it) })
        Screen.tap(activity, "Choose a file")
        // Choosing a file goes out as a GET_CONTENT request; receiveResult feeds a content URI
        // back, and the idle lets the callback run.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/report.pdf")))
        Screen.idle()
        // The result's name is expected to match the URI's last segment, and the chooser dialog is
        // closed after the pick.
        assertEquals("report.pdf", results.single().value.name)
        assertNull(Screen.dialog())
        DialogUtil.showImageChooserDialog(MNConsumer { results.add(it) })
        // Cancelling the image chooser still calls back, with an empty optional.
        Screen.dialog()!!.cancel()
        Screen.idle()
        assertFalse(results.last().isPresent)
    }

    @Test
    fun singleVsAllListsThisEventFirstOnlyForDelete() {
        // Passing true lists This event first, under the delete title; passing false lists All
        // events first, under the edit title.
        DialogUtil.showSingleVsAllInstanceDialog(2, true, MNAction { }, MNAction { })
        assertEquals(listOf("Delete event", "This event", "This and future events \u25BE", "Cancel"), texts())
        Screen.dialog()!!.dismiss()
        DialogUtil.showSingleVsAllInstanceDialog(4, false, MNAction { }, MNAction { })
        assertEquals(listOf("Edit event", "All events \u25BE", "This event \u25BE", "Cancel"), texts())
    }

    @Test
    fun muteAsksOnlyTheFirstTime() {
        val results = mutableListOf<MoreMenuResult>()
        val card = post()
        // In the DETAIL context the root menu offers muting directly, and the first mute asks for
        // confirmation.
        DialogUtil.showRootMoreMenu(activity, card, FeedContext.DETAIL, MNConsumer { results.add(it) })
        Screen.tap(activity, "Mute post")
        Screen.tap(activity, "Mute")
        assertTrue(LocalServer.mutedPosts[1]!!.contains(5L))
        // A muted post offers unmute, and muting it again asks nothing.
        DialogUtil.showRootMoreMenu(activity, card, FeedContext.DETAIL, MNConsumer { results.add(it) })
        Screen.tap(activity, "Unmute post")
        DialogUtil.showRootMoreMenu(activity, card, FeedContext.DETAIL, MNConsumer { results.add(it) })
        Screen.tap(activity, "Mute post")
        assertNull(Screen.dialog())
        // Each of the three picks, mute, unmute and mute again, reported 4.
        assertEquals(listOf(4, 4, 4), results.map { it.menuAction })
        // A new PostCard, even with id 5 again, asks again, and Cancel on that confirmation
        // reports 0 instead of 4.
        DialogUtil.showRootMoreMenu(activity, post(), FeedContext.DETAIL, MNConsumer { results.add(it) })
        Screen.tap(activity, "Mute post")
        Screen.tap(activity, "Cancel")
        assertEquals(listOf(4, 4, 4, 0), results.map { it.menuAction })
    }
}
