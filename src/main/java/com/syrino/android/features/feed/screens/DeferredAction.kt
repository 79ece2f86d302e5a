/*
 * Runs one of several numbered callbacks against a single stored target object; the instance holds
 * only target and actionId, and it is both an MNAction and Serializable. runThrows switches on
 * actionId, casts target to the one type that branch expects, and then makes a short UI,
 * navigation, analytics or state update on it. The creator must pair each id with the matching
 * target type, or the cast fails at run time. Branch 16 schedules a new instance of itself through
 * AppUtil.runAfterDelay, which makes a polling loop.
 */
package com.syrino.android.features.feed.screens

import android.media.MediaRecorder

import androidx.fragment.app.DialogFragment

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.LegacyMainFragment
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.gone
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.models.MicrophoneMeter
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.text.TextModel
import com.syrino.android.ui.dialogs.DeletedStaleLinksRunner
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import app.callbacks2.SwitchConsumer
import functions.SettingsCallback
import app.navigation.actions.IndexedActionConsumer
import app.consumers.ResultConsumer
import runnables.UiRunnable

import java.io.Serializable

import timber.log.Timber

// Runs one of several deferred actions against [target], selected by [actionId].
class DeferredAction(val target: Any, val actionId: Int) : MNAction, Serializable {

  /**
   * Each branch reads only target and actionId, and nothing is kept between runs. A mismatched
   * pairing throws ClassCastException from the cast in that branch.
   */
  override fun runThrows() {
    // Ids 0 through 28 each have their own branch. Any other id, negative or larger, falls to the
    // final branch, which expects an ExternalWalletConfirmationFragment as target.
    when (actionId) {
      0 -> {
        Timber.d("Comment Deleted")
        (target as CommentsAdapter).notifyDataSetChanged()
      }
      1 -> (target as DeletedStaleMediaRunner).run()
      2 -> (target as DeletedStaleLinksRunner).run()
      3 -> (target as ViewImageDialogBinding).spinner.gone()
      4 -> FragmentNavigator.showDialog(target as DialogFragment)
      // The model is not called here: it is wrapped in a UiRunnable and posted through
      // AppUtil.runOnUiThread.
      5 -> AppUtil.runOnUiThread(UiRunnable(target as ExternalAlertPasswordSentFragmentModel, 29))
      // Reaches through the view holder's component to its model, which must be a
      // NavigationButtonModel for the cast to hold, and returns that model to idle.
      6 -> ((target as BodyViewHolder).component.model as NavigationButtonModel).markIdle()
      // Branches 7 and 8 both re-render the profile tab. Branch 7 reads profileTab directly on
      // LegacyMainFragment, and branch 8 reads it through MainFragment's viewModel.
      7 -> (target as LegacyMainFragment).profileTab.rerenderView()
      8 -> (target as MainFragment).viewModel.profileTab.rerenderView()
      // The space id goes in as a string, and the current network's id is the last argument.
      9 -> LegacyAnalytics.sendSharedEvent("shared from level details", "create", "space",
          (target as LevelDetailFragment).spaceId.toString(), "referral link", Network.current().id)
      10 -> {
        val fragment = target as RsvpMembersFragment
        val list = fragment.currentChildFragment as? RsvpMembersList
        // Falls back to RsvpResponse.YES when the visible child is not an RsvpMembersList or there
        // is none, so the menu always gets an RSVP type.
        val rsvpType = list?.rsvpType ?: RsvpResponse.YES
        // The consumer is built around the fragment itself and cast to MNConsumer<String> to fit
        // the menu callback.
        DialogUtil.showRsvpMembersListMoreMenu(fragment.event, rsvpType, SwitchConsumer(fragment, 24) as com.syrino.android.app.callbacks.MNConsumer<String>)
      }
      11 -> {
        (target as SettingsCallback).invoke()
        Timber.d("Successfully updated user Gif Autoplay toggle.")
      }
      // Opens the user's greetingPopupUrl with both flags false, and sends the result to an
      // IndexedActionConsumer typed as MNConsumer<Boolean>.
      12 -> UrlUtil.handleUrl((target as User).greetingPopupUrl, false, false, IndexedActionConsumer(13) as com.syrino.android.app.callbacks.MNConsumer<Boolean>)
      13 -> {
        val composite = target as LiveBroadcastMediaSetupComposite
        val model = composite.descriptionText.model
        // The description text is replaced from a string resource and then marked dirty. After
        // that, the header's right component is set to the composite's current rightComponent
        // value.
        model.text = MNString.fromStringRes(2131886565)
        model.markDirty()
        val value = composite.rightComponent.value
        composite.header.setRightComponent(value)
      }
      // Clears isBusy before navigating back and showing the success toast, so the busy flag is
      // reset even though the screen is leaving.
      14 -> {
        (target as SettingsPrivateResponsesFragmentModel).isBusy.value = false
        FragmentNavigator.handleBackPressed()
        ToastUtil.showSuccess(2131888116)
      }
      // Branches 15 and 18 both re-enable scroll interception on the feed host, each for a
      // different prompt component.
      15 -> (target as AdvertisementPromptComponent).model.feedHost.toggleHostScrollIntercept(true)
      16 -> {
        // Reports the microphone level in decibels and polls again while the microphone is live.
        val meter = target as MicrophoneMeter
        // The loop stops only when isMicrophoneLive is false. A null recorder skips reporting for
        // that tick but still schedules the next one.
        if (meter.isMicrophoneLive) {
          val recorder: MediaRecorder? = meter.recorder
          if (recorder != null) {
            val amplitude = recorder.maxAmplitude.toDouble()
            // A zero amplitude is skipped because log10(0) is negative infinity. For example, an
            // amplitude of 1000 gives 20 × 3 = 60 dB, and 10 gives 20 dB.
            if (amplitude > 0.0) {
              meter.levelConsumer.accept(Math.log10(amplitude) * 20)
            }
          }
          // Posts a fresh action with the same meter and id 16 after 200 ms, so each run triggers
          // the next while the microphone stays live.
          AppUtil.runAfterDelay(200L, DeferredAction(meter, 16))
        }
      }
      17 -> (target as ComposerComponentModel).markDirty()
      18 -> (target as ProfilePromptSetContainerComponent).model.feedHost.toggleHostScrollIntercept(true)
      19 -> (target as WalletsListComposite).actionText.model.markBusy(false)
      20 -> (target as WalletListItemModel).markIdle()
      21 -> (target as ProgressRequestBody.CountingSink).isUploading = false
      // Does not use target; this branch only requests the camera permission with a
      // ResultConsumer.
      22 -> DevicePermissionHandler.handlePermission(ResultConsumer(17), DevicePermissionHandler.Permission.CAMERA)
      // Branches 23 and 25 run the same two steps on different fragments: they toggle the title's
      // secondary right item and hide the search bar model.
      23 -> {
        val fragment = target as InviteSpeakerFragment
        fragment.titleComponent.model.toggleSecondaryRightVisible()
        fragment.searchBarComponent.model.gone()
      }
      // Sends a navigation command to the profile of the attendee's person id.
      24 -> sendNavigationCommand(NavigateToProfile((target as LiveAttendeeAvatar).person.id))
      25 -> {
        val fragment = target as LiveSpaceParticipantsFragment
        fragment.titleComponent.model.toggleSecondaryRightVisible()
        fragment.searchBarComponent.model.gone()
      }
      26 -> {
        val model = target as ExternalAccountManagementFragmentModel
        // The save button leaves the busy state before the strategy goes back.
        model.saveButton.markBusy(false)
        model.strategy.goBack()
      }
      // Calls dismissAlert on the class and passes the model in as its argument.
      27 -> ExternalAlertPendingApprovalOnlyFragmentModel.dismissAlert(target as ExternalAlertPendingApprovalOnlyFragmentModel)
      28 -> {
        // The assignment shows the private model is a subtype of
        // ExternalScreeningQuestionsFragmentModel. refresh runs before updateSubmitEnabled, so the
        // enabled state is computed after the refresh.
        val model: ExternalScreeningQuestionsFragmentModel = target as ExternalPrivateScreeningQuestionsFragmentModel
        model.refresh()
        model.updateSubmitEnabled()
      }
      else -> (target as ExternalWalletConfirmationFragment).viewModel.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
    }
  }

}
