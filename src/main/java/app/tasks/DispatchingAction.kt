/*
 * Bundles a receiver, an argument and an integer mode into one serializable MNAction, so that one
 * class can stand in for many small deferred callbacks. When it runs, runThrows switches on mode,
 * casts receiver and action to the types that branch expects, and does that branch's work, mostly
 * by calling into fragments, models, dialogs and static helpers. All three fields are fixed at
 * construction, so the same instance repeats the same work each time it runs. Callers must pair
 * each mode with objects of the matching types, because a mismatch, or a null where a non-null
 * type is cast, throws only when the action runs.
 */
package app.tasks

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import app.account.ButtonCallback
import app.composer.ItemClickHandler
import app.composer.PromoActionRunnable
import consumers.CallbackDispatcher
import consumers.TargetedCallbackDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.LegacyPromoCardComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.setButtonEnabled
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.profile.screens.ProfileScreenAction
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.features.feed.screens.BooleanConsumer
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs one of several deferred actions, selected by [mode], on [receiver] and [action].
 */
class DispatchingAction(
  val receiver: Any?,
  val action: Any?,
  val mode: Int
) : MNAction, Serializable {

  /**
   * Takes mode first and action typed as MNAction? and only reorders its arguments into the
   * primary constructor, so both forms build identical objects.
   */
  constructor(mode: Int, action: MNAction?, receiver: Any?) : this(receiver, action, mode)

  /**
   * Declared to throw so that any branch's failure, including a failed cast, reaches whoever runs
   * the action instead of being caught here.
   */
  @Throws(Exception::class)
  override fun runThrows() {
    // Modes 0 to 28 each have their own branch, and any other value, including a negative one,
    // falls to the final else, which disables the clicked item's button state.
    when (mode) {
      0 -> {
        // The bare cast both checks the type and smart-casts receiver for the rest of the branch,
        // which works because receiver is a val.
        receiver as RsvpMembersList

        // The card's current instance index is reapplied and then reported to the listener, and
        // the list is refreshed before the follow-up action runs last.
        receiver.updateInstance(receiver.card.instanceIndex)
        MNCallback.safeInvoke(receiver.onInstanceIndexChanged, receiver.card.instanceIndex)
        receiver.refreshList()
        MNCallback.safeInvoke(action as MNAction?)
      }
      1 -> {
        receiver as SettingsDeleteAccountFragment
        action as ButtonModel
        // The button model is wrapped in a ButtonCallback in mode 9 and handed to sign-out as its
        // callback.
        App.signOut(receiver, ButtonCallback(action, 9))
      }
      2 -> {
        receiver as ButtonModel
        receiver.markIdle()

        action as StrictPrivacyPopup
        action.confirmPressed = false
        // The return intent carries accepted_tos set to true, and it is stored, and navigation
        // allowed, before the full-screen dialog is dismissed.
        FragmentNavigator.setReturnIntent(Intent().putExtra("Key::accepted_tos", true))
        action.canNavigate = true
        FullScreenContainerDialog.dismissIfShowing()
      }

      3 -> {
        receiver as MainContainerFragment
        action as BooleanConsumer

        // Only the static profile-incomplete check is used here, and its result is passed to the
        // consumer.
        action.invoke(MainContainerFragment.isUserProfileIncomplete())
      }

      4 -> {
        receiver as ComposerComponentModel

        // Sends 100 to the model's withContext consumer before the action runs.
        receiver.withContext.accept(100)
        (action as MNAction).run()
      }

      5 -> {
        // The command error is wrapped as an endpoint-error result and handed to the receiver,
        // whose cast allows null.
        val result = DeepLinkResult.endpointError(action as CommandError)
        MNCallback.safeInvoke(receiver as MNConsumer<DeepLinkResult>?, result)
      }

      6 -> {
        (receiver as (DeepLinkResult) -> Unit).invoke(action as DeepLinkResult)
      }

      7 -> {
        receiver as ReadyToGoDialog

        // The callback is read from the dialog's value holder when this runs, so one replaced
        // after this action was built is the one that gets the error.
        receiver.onErrorReceivedCallback.value.accept(action as CommandError)
      }

      8 -> {
        receiver as ReadyToGoDialog

        val chimeData = action as ChimeMeetingData

        // As in mode 7, the success callback is read at run time and receives the meeting data.
        receiver.onSuccessCallback.value.accept(chimeData)
      }

      9 -> {
        receiver as InviteSpeakerFragment

        // Copies the search bar's current term into the fragment's current model.
        receiver.requireCurrentModel().setSearchTerm((action as SearchBarModel).searchTerm)
      }

      10 -> {
        receiver as ButtonGutterModel

        receiver.markIdle()
        // The button is idled and back navigation handled before the toast, whose plural count is
        // the invite fragment's member-list size at that moment, for example 3 members gives the
        // plural form for 3.
        FragmentNavigator.handleBackPressed()
        ToastUtil.showSuccess(
          MNString.fromPluralStringRes(
            R.plurals.formatter_invited_users_to_speak,
            (action as InviteSpeakerFragment).requireBaseFragmentModel().memberList.size
          )
        )
      }

      11 -> {
        receiver as LiveBroadcastLoadingModel
        action as LiveBroadcastFragment

        // Schedules a ProfileScreenAction in mode 16 over the same model and fragment on the UI
        // thread instead of doing the work here.
        AppUtil.runOnUiThread(
          ProfileScreenAction(
            receiver, action, 16
          )::invoke
        )
      }

      12 -> {
        receiver as LiveBroadcastFragment
        // The fragment's exit action runs before the URL string in action is opened.
        receiver.exitAction().run()
        UrlUtil.handleUrl(action as String)
      }

      13 -> {
        receiver as LiveBroadcastFragment
        // Clears the content container before the follow-up action runs.
        receiver.contentContainer.clearChildren()

        (action as MNAction).run()
      }

      14 -> {
        receiver as LiveBroadcastFragment
        receiver.onSetupTitle()
        // The property callback is registered before the camera is initialized and marked on, and
        // the meeting is joined last with the given data.
        receiver.broadcastModel().addOnPropertyChangedCallback(receiver.propertyChangedCallback)
        receiver.broadcastModel().initializeCamera()
        receiver.updateCameraState(true)
        receiver.joinMeeting(action as ChimeMeetingData, true)
      }

      15 -> {
        receiver as LiveSpaceParticipantsFragment

        // The search term goes to the participant presence of the current model's live space.
        receiver.requireCurrentModel()
          .liveSpace.participantPresence
          .setSearchTerm((action as SearchBarModel).searchTerm)
      }

      16 -> {
        // Hides the keyboard, runs the action, then advances the paid screening model, and modes
        // 17 and 21 keep the same order for their models.
        AppUtil.hideKeyboard()

        (action as MNAction).run()
        (receiver as ExternalPaidScreeningQuestionsFragmentModel).goForward()
      }

      17 -> {
        AppUtil.hideKeyboard()

        (action as MNAction).run()
        (receiver as ExternalPrivateScreeningQuestionsFragmentModel).goForward()
      }

      18 -> {
        receiver as UserActivityEvent

        val data = action as FeedUpdateData
        // handleFeedUpdate runs in a coroutine on the event's own scope, so this method returns
        // before the update is handled.
        receiver.scope.launch {
          receiver.handleFeedUpdate(data)
        }
      }

      19 -> {
        (action as MNAction).run()
        (receiver as ExternalWalletConfirmationModel).goForward()
      }

      20 -> {
        receiver as SmallIndividualPromptCard
        // The card's transition state is cleared before the complete view fills itself from the
        // card.
        receiver.clearTransitionState(false)
        action as SmallCompletePromptView
        action.populateFromPrompt(receiver)
      }

      21 -> {
        AppUtil.hideKeyboard()

        (action as MNAction).run()
        (receiver as InternalScreeningQuestionsFragmentModel).goForward()
      }

      22 -> {
        receiver as LargeLocationPromptCard

        val onComplete = action as MNAction
        (FragmentNavigator.getSubscriptionHandler() as androidx.lifecycle.LifecycleOwner)
          .lifecycleScope.launch {
            // saveLocation is launched on the lifecycle scope of the current subscription handler,
            // cast to LifecycleOwner, so the work is cancelled if that owner is destroyed, and
            // onComplete is passed through.
            receiver.saveLocation(onComplete)
          }
      }

      23 -> {
        // The dark loading dialog shows before export data is requested for the event id, with
        // success sent to a mode 13 dispatcher bound to the event and errors to a mode 23
        // dispatcher.
        LoadingDialog.showDark()

        action as Event

        val onSuccess =
          TargetedCallbackDispatcher(
            action, 13
          )

        val onError =
          CallbackDispatcher(23)

        NetworkPresenter.getEventExportData(
          receiver as SubscriptionHandler,
          action.id,
          onSuccess,
          onError
        )
      }

      24 -> {
        // With a counter that starts at 3, the third run brings it to 0 and fires the action, and
        // any later run goes below zero and fires it again.
        if ((receiver as AtomicInteger).decrementAndGet() <= 0) {
          Timber.d("All pending data fetched.")
          MNCallback.safeInvoke(action as MNAction?)
        }
      }

      25 -> {
        val link: MediaAttachmentModel =
          (receiver as ComposerBarComponent).attachmentComponent.model

        // The draft becomes an attachment on the bar's attachment model, which is then marked
        // dirty.
        link.setAttachment((action as BaseDraft<*>).toAttachment())
        link.markDirty()
      }

      26 -> {
        Timber.d("Asset Uploaded!")
        val draft = (receiver as ComposerBarModel).draft
        val component = action as ComposerBarComponent
        // An uploaded image on a draft with video becomes the thumbnail of the uploaded video if
        // there is one, and otherwise of the existing video. A video upload without that image
        // instead copies the asset's captions setting and shows the caption warning. With neither
        // case, the draft is left unchanged.
        if (draft.hasAnyVideo && draft.hasUploadedImageAsset) {
          if (draft.hasUploadedVideoAsset) {
            draft.attachedVideoAsset.thumbnailUrl = draft.newAsset().assetUrl
            draft.attachedVideoAsset.thumbnailId = draft.newAsset().id
          } else {
            draft.existingVideo.thumbnailUrl = draft.newAsset().assetUrl
            draft.existingVideo.thumbnailId = draft.newAsset().id
          }
          draft.notifyAssetChange()
        } else if (draft.hasUploadedVideoAsset) {
          draft.captionsEnabled = draft.attachedVideoAsset.isCaptionsEnabled
          ToastUtil.showDefault(
            component.resolveString(R.string.composer_caption_file_warning_desc)
          )
          draft.notifyAssetChange()
        }
        // Progress is hidden and state refreshed in every case, while video controls are hidden
        // only when the component's own draft, not the receiver's, has no video.
        component.showUploadProgress(false)
        if (!component.model.draft.hasAnyVideo) {
          component.showVideoControls(false)
        }
        component.refreshState()
      }

      // As in mode 4, the composer bar model receives 100 through withContext before the action
      // runs.
      27 -> {
        (receiver as ComposerBarModel).withContext.accept(100)

        (action as MNAction).run()
      }

      28 -> {
        receiver as LegacyPromoCardComponent

        // Resets the promo before the promo action runs, then marks the card's model dirty and
        // passes that same action to finishPromoAction.
        receiver.resetPromo()

        action as PromoActionRunnable

        action.run()
        receiver.model.markDirty()
        receiver.finishPromoAction(action)
      }

      else ->
        setButtonEnabled(
          receiver as MutableState<Boolean>,
          (action as ItemClickHandler).item, false
        )
    }
  }
}
