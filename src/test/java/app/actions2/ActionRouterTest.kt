/*
 * Builds components straight from their models, taps them and checks where each tap leads. A tap
 * can start an intent, queue a download, change the fragment, or change the model and the current
 * user. ActionRouter itself is run at the end with two kinds of subject. Every test uses the
 * activity started for its own test instance, and Robolectric shadows expose the started intents
 * and the queued downloads.
 */
package app.actions2

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.CheckBox
import app.deferred.DeferredTask
import app.payments.BundlePurchaseResult
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachment
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentModel
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionRouterTest {
    private val activity: MainActivity = Screen.start()

    @Test
    fun contactSupportFallsBackToTheReportLinkWhenTheChatCannotRegister() {
        // The support chat cannot register in this setup, so the action opens the report-a-problem
        // link without a dialog. The user's chat-used flag stays false.
        val support = IntercomUtil.getSupportActionAndTitle(FragmentNavigator.subscriptionHandler)
        support.action.run()
        Screen.idle()
        assertNull(Screen.dialog())
        assertEquals(AppConfig.getReportProblemLink(), shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(User.current().usedIntercom)
    }

    @Test
    fun aLinkAttachmentTapOpensItsLinkUnlessAClickHandlerTakesIt() {
        val model = ExternalLinkAttachmentModel(ExternalLinkAttachment("https://example.org/read"))
        val view = ExternalLinkAttachmentDefaultComponent(model).createView(LayoutInflater.from(activity))
        view.performClick()
        // nextStartedActivity removes the intent it returns, so the later null check sees only
        // intents started after this read.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/read", opened.dataString)

        var clicked = 0
        // Once a click handler is set, it takes the tap: the handler runs once and no intent is
        // started.
        model.onClickHandler = { clicked++ }
        view.performClick()
        assertEquals(1, clicked)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aFileAttachmentTapDownloadsTheFile() {
        val component = FileAttachmentComponent().apply { model.fileAttachment = FileAttachment("notes.pdf", "https://example.org/notes.pdf") }
        component.createView(LayoutInflater.from(activity)).performClick()
        // The shadowed system download manager records each queued request.
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals(1, downloads.requestCount)
        assertEquals("https://example.org/notes.pdf", shadowOf(downloads.getRequest(0)).uri.toString())
    }

    @Test
    fun theWebScreensCloseLeavesIt() {
        WebFragment.create("https://example.org").show()
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is WebFragment)
        Screen.tap(activity, "Close")
        Screen.idle()
        assertFalse(FragmentNavigator.currentFragment is WebFragment)
    }

    /**
     * Minimal host for the prompt set. Reading its title throws, so the test fails if the prompt
     * flow asks for it.
     */
    private val feedHost = object : FeedHost {
        override val hostContext = 0
        override val isHostDetailMode = false
        override val hostTitle get() = error("No title in this test")
        override fun setHostBackgroundColor(color: Int) {}
    }

    @Test
    fun theMiniBioPromptOpensItsScreenAndNextTakesTheCardOutOfItsSet() {
        val card = SmallBioPromptCard()
        // The card is added to the set it points to, so its later removal can be checked on that
        // set.
        card.promptSet = ProfilePromptSetContainerModel(feedHost).apply { prompts.add(card) }
        card.onPromptClick()
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is AddMiniBioFragment)
        // Next takes the card out of its set, leaving the set empty.
        card.onNextClick()
        assertTrue(card.promptSet.prompts.isEmpty())
    }

    @Test
    fun theWelcomeChecklistHidesItsDetailAndChecksItsSteps() {
        val inflater = LayoutInflater.from(activity)
        val detail = WelcomeDetailComponent(WelcomeDetailModel("Get started"))
        val detailView = detail.createView(inflater)
        try {
            // Hiding the detail marks its model gone and stores on the current user that the
            // detail should not show.
            detailView.requireViewById<android.view.View>(com.syrino.android.R.id.welcomeDetailHide).performClick()
            assertTrue(detail.model.isGone)
            assertFalse(User.current().shouldShowWelcomeChecklistDetail)
        } finally {
            // Restores the user's flag even when an assertion fails, because the current user is
            // shared across tests.
            User.current().setShouldShowWelcomeChecklistDetail(true)
        }
        val item = WelcomeChecklistItem("Add a photo")
        val row = ChecklistItemComponent(ChecklistItemModel(item)).createView(inflater) as CheckBox
        row.performClick()
        // A single click both completes the checklist item and checks the box.
        assertTrue(item.isComplete && row.isChecked)
    }

    @Test
    fun aBundlePurchaseAnswersUnpaidAndOtherKindsRunTheirTask() {
        var paid: Boolean? = null
        // Kind 28 with a bundle purchase result answers its consumer with false.
        ActionRouter(BundlePurchaseResult(3, MNConsumer { paid = it }), 28).run()
        assertEquals(false, paid)
        var ran = false
        // Kind 99 with a deferred task runs the task.
        ActionRouter(DeferredTask { ran = true }, 99).run()
        assertTrue(ran)
    }
}
