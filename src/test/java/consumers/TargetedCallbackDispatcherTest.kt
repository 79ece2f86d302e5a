/*
 * Checks what TargetedCallbackDispatcher does for each case number with the target it was built
 * with: an event export, onboarding screening answers, a picked wallet, a web page's camera
 * request, and several cards. Each test builds the dispatcher, calls accept with a payload, and
 * idles the main looper where the work is posted. It then inspects the target, LocalServer, the
 * started intent or the text on screen. restore() removes the answers, wallet access and selected
 * wallet that the tests leave in shared objects.
 */
package consumers

import android.Manifest
import android.net.Uri
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.webkit.PermissionRequest
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.features.webui.MNWebChromeClient
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.LoadingDialog
import org.junit.After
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
class TargetedCallbackDispatcherTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
    }

    @After
    fun restore() {
        // These maps and the credentials are shared across tests, so anything written for member 1
        // is dropped after each one.
        LocalServer.screeningAnswers.remove(1L)
        LocalServer.walletAccess.remove(1L)
        ExternalOnboarding.userCredentials.selectedWallet = null
    }

    @Test
    fun anExportedEventOpensTheCalendarOnceTheLoadingDialogCloses() {
        LoadingDialog.showDark()
        // The targeted dispatcher handles the export data and CallbackDispatcher(23) handles the
        // error, so the loading dialog shown above closes on both paths.
        NetworkPresenter.getEventExportData(null, 20, TargetedCallbackDispatcher(Event(20), 13), CallbackDispatcher(23))
        Screen.idle()
        assertNull(Screen.dialog())
        val intent = shadowOf(activity).nextStartedActivity
        // A found event starts an activity on the calendar's events URI, with the event title
        // passed as an extra.
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.data)
        assertEquals("Monthly book talk", intent.getStringExtra(CalendarContract.Events.TITLE))

        LoadingDialog.showDark()
        NetworkPresenter.getEventExportData(null, 99, TargetedCallbackDispatcher(Event(99), 13), CallbackDispatcher(23))
        Screen.idle()
        assertNull(Screen.dialog())
        // An unknown event starts nothing, and its error shows as text with no dialog left, as
        // case 23 does in CallbackDispatcherTest.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(Screen.texts(activity).contains("Event not found"))
    }

    @Test
    fun screeningAnswersAreSentWithNextBusyUntilTheServerAnswers() {
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
        val footer = ExternalOnboardingFooterModel()
        // A blank answer counts as missing, so the first submit is refused with a message dialog.
        val paid = ExternalPaidScreeningQuestionsFragmentModel().apply { answers["Why join?"] = " " }
        TargetedCallbackDispatcher(paid, 1).accept(footer)
        Screen.idle()
        // After the refusal the footer is not left busy.
        assertFalse(footer.isBusy)
        assertTrue(Screen.texts(activity).contains("Answer every question"))
        Screen.dialog()!!.dismiss()

        paid.answers["Why join?"] = "To read more"
        TargetedCallbackDispatcher(paid, 1).accept(footer)
        Screen.idle()
        // Once the server stores the answers the footer is released, and the stored map holds
        // exactly the one answer.
        assertFalse(footer.isBusy)
        assertEquals(mapOf("Why join?" to "To read more"), LocalServer.screeningAnswers[1L])

        val internal = InternalScreeningQuestionsFragmentModel(FragmentNavigator.subscriptionHandler).apply { answers["Why join?"] = "Hikes" }
        val internalFooter = InternalOnboardingFooterModel()
        // Case 12 is checked without idling: the footer is already released and the internal flow
        // has moved to the membership status step.
        TargetedCallbackDispatcher(internal, 12).accept(internalFooter)
        assertFalse(internalFooter.isBusy)
        assertEquals(InternalOnboardingStrategy.MEMBERSHIP_STATUS, InternalOnboarding.currentStrategy)
    }

    @Test
    fun aPickedWalletEnablesNextAndItsAccessIsAskedFor() {
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
        val model = ExternalWalletConfirmationModel(FragmentNavigator.subscriptionHandler)
        // Next is disabled first, so the assertion below shows case 5 turning it back on.
        model.footerModel!!.setNextButtonEnabled(false)
        TargetedCallbackDispatcher(ExternalSelectWalletFragment(model), 5).accept(Wallet("0xabc", WalletProvider.METAMASK))
        assertTrue(model.footerModel!!.isNextButtonEnabled)

        var ran = 0
        val fragment = ExternalWalletConfirmationFragment(model)
        // The action runs once here, while the address check fails and a dialog reports it.
        TargetedCallbackDispatcher(fragment, 6).accept(MNAction { ran++ })
        Screen.idle()
        assertEquals(1, ran)
        assertTrue(Screen.texts(activity).contains("The wallet address is not valid"))
        Screen.dialog()!!.dismiss()

        // "ab12" repeated ten times gives 40 characters, so with the "0x" prefix the address is 42
        // characters long, unlike the three-character one that was refused.
        val address = "0x" + "ab12".repeat(10)
        ExternalOnboarding.userCredentials.selectedWallet = Wallet(address, WalletProvider.COINBASE)
        TargetedCallbackDispatcher(fragment, 6).accept(MNAction { ran++ })
        Screen.idle()
        assertEquals(2, ran)
        // This time the action runs again and the server records access to the new address for
        // member 1.
        assertEquals(address, LocalServer.walletAccess[1L])
    }

    @Test
    fun aPageAskingForTheCameraGetsItOnlyOnceTheAppMayUseIt() {
        val answers = mutableListOf<String>()
        val request = object : PermissionRequest() {
            override fun getOrigin(): Uri = Uri.parse("https://example.com")
            override fun getResources(): Array<String> = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) { answers += "granted" }
            override fun deny() { answers += "denied" }
        }
        // The app holds the camera permission before the page asks, so the chrome client grants
        // the request at once.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        MNWebChromeClient().onPermissionRequest(request)
        // Case 9 with false then denies the same request, so both answers are recorded in that
        // order.
        TargetedCallbackDispatcher(request, 9).accept(false)
        assertEquals(listOf("granted", "denied"), answers)
    }

    @Test
    fun componentCasesShowTheirCardsAndACheckedItemOpensItsSpace() {
        val inflater = LayoutInflater.from(activity)
        val prompt = IndividualProfilePromptContainerComponent().also { it.createView(inflater) }
        assertEquals(View.GONE, prompt.rootView.visibility)
        // The prompt card starts hidden, and case 0 with 1 shows it.
        TargetedCallbackDispatcher(prompt, 0).accept(1)
        assertEquals(View.VISIBLE, prompt.rootView.visibility)

        val footer = InternalOnboardingFooterComponent().also { it.createView(inflater) }
        TargetedCallbackDispatcher(footer, 4).accept(true)
        assertEquals(View.VISIBLE, footer.binding.actionButtonLayout.visibility)
        // Hidden, then shown again: the button comes back with its layout.
        TargetedCallbackDispatcher(footer, 4).accept(false)
        // The main looper is run one second ahead before the hide is checked, so anything posted
        // with a delay has finished.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(View.GONE, footer.binding.actionButtonLayout.visibility)
        TargetedCallbackDispatcher(footer, 4).accept(true)
        // Showing again restores both the button and its layout, not only the layout.
        assertEquals(View.VISIBLE, footer.binding.actionButton.visibility)
        assertEquals(View.VISIBLE, footer.binding.actionButtonLayout.visibility)

        val card = ItemPreviewCardComponent().also { it.createView(inflater) }
        val item = ChecklistItemModel(WelcomeChecklistItem("Visit a space")).apply { dataTag = SolmeBex.get(10) }
        // The checklist item carries space 10 as its tag; case 14 marks the card checked and opens
        // a screen that shows "Member list".
        TargetedCallbackDispatcher(card, 14).accept(item)
        Screen.idle()
        assertTrue(card.model.isChecked)
        assertTrue(Screen.texts(activity).contains("Member list"))
    }
}
