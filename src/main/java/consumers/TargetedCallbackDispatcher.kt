/*
 * Runs one of fifteen numbered actions on a stored target object, picked by the case id given at
 * construction. acceptThrows casts both target and obj to the types the chosen case expects, so
 * the id must be paired with a matching target when built and with a matching value on each call.
 * The cases drive onboarding footers and answer submission, wallet selection, web permission and
 * script results, calendar export and checklist navigation, and several hand further work to other
 * numbered callbacks such as FooterSubmitCallback, ActionRouter, ActionCallback and
 * CallbackDispatcher.
 */
package consumers

import app.actions2.ActionRouter
import callbacks.ActionCallback
import app.ui.FooterSubmitCallback
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualProfilePromptContainerComponent
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatusStep
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.components.InternalMembershipStatusStepModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.features.webui.MNWebChromeClient
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.utils.sendNavigationCommand
import android.webkit.PermissionRequest
import java.io.Serializable
import timber.log.Timber

/**
 * Consumer that runs one of several callbacks on [target], chosen by [caseId].
 */
class TargetedCallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val caseId: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(obj: Any?) {
        // A target or value of the wrong class throws ClassCastException, and a null target fails
        // in every case because no cast here is nullable.
        when (caseId) {
            0 -> {
                // The Int is only type-checked; the card is shown for any value.
                obj as Int
                (target as IndividualProfilePromptContainerComponent).showCard()
            }
            1 -> {
                val model = obj as ExternalOnboardingFooterModel
                // The next button is marked busy before submission starts, and the same footer
                // model goes into a FooterSubmitCallback with id 1 (case 2 uses id 2).
                model.markNextButtonBusy()
                (target as ExternalPaidScreeningQuestionsFragmentModel).performSubmitAnswers(FooterSubmitCallback(model, 1))
            }
            2 -> {
                val model = obj as ExternalOnboardingFooterModel
                model.markNextButtonBusy()
                (target as ExternalScreeningQuestionsFragmentModel).performSubmitAnswers(FooterSubmitCallback(model, 2))
            }
            3 -> (target as MediaAttachmentComposite).model.signalClick()
            4 -> {
                val component = target as InternalOnboardingFooterComponent
                if (obj as Boolean) {
                    // Showing runs fadeInSetup, makes the layout visible, then fades it in; hiding
                    // only calls fadeOut and changes no visibility here.
                    AnimationHelper.fadeInSetup(component.binding.actionButtonLayout)
                    component.binding.actionButtonLayout.visible()
                    AnimationHelper.fadeIn(component.binding.actionButtonLayout)
                } else {
                    AnimationHelper.fadeOut(component.binding.actionButtonLayout)
                }
            }
            5 -> {
                val wallet = obj as Wallet
                // The wallet is stored on the shared ExternalOnboarding credentials first, so it
                // is kept even when the footer model is null and the next button is left
                // untouched.
                ExternalOnboarding.userCredentials.selectedWallet = wallet
                val footerModel = (target as ExternalSelectWalletFragment).viewModel.footerModel
                if (footerModel != null) {
                    footerModel.setNextButtonEnabled(true)
                    footerModel.markDirty()
                }
            }
            6 -> {
                val action = obj as MNAction
                // The analytics event is sent before beginAccess is called, whatever that call's
                // outcome.
                LegacyAnalytics.sendEvent(
                    "submitted member_funnel",
                    "submit",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form"
                )
                // The fragment and action go to beginAccess, and the same action also seeds an
                // ActionCallback with id 27.
                val fragment = target as ExternalWalletConfirmationFragment
                (fragment.viewModel as ExternalWalletConfirmationModel)
                    .beginAccess(fragment, action, ActionCallback(27, action))
            }
            7 -> {
                // The refreshed NetworkData is only type-checked; the flow then moves to the
                // MEMBERSHIP_STATUS strategy.
                obj as NetworkData
                Timber.d("Refreshed Network. Redirecting user to Membership Status...")
                (target as InternalNonpaidPlanBuyFragmentModel).beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            8 -> {
                obj as InternalOnboardingFooterModel
                (target as InternalPlanSelectionFragmentModel).strategy.goBack()
            }
            // Forwards the PermissionRequest target and the Boolean result unchanged to
            // MNWebChromeClient.handlePermissionResult.
            9 -> MNWebChromeClient.handlePermissionResult(target as PermissionRequest, obj as Boolean)
            // String.toBoolean is true only for "true" in any letter case; "false", "1" or any
            // other text leaves shouldCloseAfterSubmit as it was.
            10 -> {
                // The flag is cleared once the script reports success
                if ((obj as String).toBoolean()) {
                    (target as WebJSFunctions).shouldCloseAfterSubmit = false
                }
            }
            11 -> {
                // The step model is only type-checked; the target step executes for any such
                // value.
                obj as InternalMembershipStatusStepModel
                (target as InternalMembershipStatusStep).execute()
            }
            12 -> {
                val model = obj as InternalOnboardingFooterModel
                // Same busy-then-submit order as cases 1 and 2, but the callback is an
                // ActionRouter with id 19.
                model.markNextButtonBusy()
                (target as InternalScreeningQuestionsFragmentModel).performSubmitAnswers(ActionRouter(model, 19))
            }
            13 -> {
                val data = obj as EventExportData
                // The loading dialog closes before the calendar is launched with the target event
                // and the export data.
                LoadingDialog.close()
                AppUtil.launchCalendarToAdd(target as Event, data)
            }
            else -> {
                // Every case id outside 0 to 13, negative ones included, lands here and expects a
                // ChecklistItemModel with an ItemPreviewCardComponent target.
                val model = obj as ChecklistItemModel
                (target as ItemPreviewCardComponent).checkItem()
                // A dataTag that is null or not a SolmeBex falls back to SolmeBex.EMPTY, and
                // navigation is still sent using that space's id.
                val space: SolmeBex = model.dataTag as? SolmeBex ?: SolmeBex.EMPTY
                // The item is checked before navigation, and the onError consumer
                // CallbackDispatcher(26) logs a received CommandError at debug level.
                sendNavigationCommand(
                    NavigateToSpace(space.id, forceRefresh = true, onError = CallbackDispatcher(26))
                )
            }
        }
    }
}
