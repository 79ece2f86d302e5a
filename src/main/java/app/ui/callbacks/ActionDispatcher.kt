/*
 * Routes one consumer callback to a handler chosen by the integer kind fixed at construction,
 * casting both the stored target and the incoming value to the types that branch expects. A caller
 * builds an instance once with its target and kind, then calls acceptThrows with whatever value it
 * delivers. If the kind, target and value types don't match, the cast throws a ClassCastException
 * at call time. Branches update model state, start coroutines on a lifecycle scope, show dialogs
 * or toasts, log, or send navigation commands, and nothing is kept between calls beyond the two
 * constructor fields.
 */
package app.ui.callbacks

import app.payments.DebouncedBiConsumerImpl
import app.media.DialogErrorCallback
import app.profile.SupplementalDataFlag
import app.components.IdleWaitTask
import app.aboutme.AboutMeSuggestionCoroutine
import app.ai.ChatCompletionCoroutine
import app.ai.ChatCompletionItemsCoroutine
import app.ai.ChatCompletionYesNoCoroutine
import app.deferred.JoinDialogAction
import app.deferred.ModelCallback
import app.deferred.TaggedAction
import app.menu.PromptCardCoroutine

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.HeaderVideoData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.people.SelectedMemberPresence
import com.syrino.android.extensions.toDebugString
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionFragment
import com.syrino.android.features.ai.screens.AiChatCompletionItemsFragment
import com.syrino.android.features.ai.screens.AiChatCompletionYesNoFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.cards.space.member.SpaceMemberCardComposite
import com.syrino.android.features.feed.cards.space.nonmember.NonSpaceMemberCardComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.features.profile.models.preview.ProfilePreviewDialogModel
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * MNConsumer that runs one of several callbacks on [target], chosen by [kind].
 */
class ActionDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    /**
     * The when covers kinds 0 to 28. Any other kind, negative ones included, falls to the else
     * branch, which stores value as the EventCard's post. Several branches ignore value entirely
     * and act only on target.
     */
    override fun acceptThrows(value: Any?) {
        when (kind) {
            // Kinds 0 and 1 both hand the received presence to a static applyPresence on the
            // matching presence type, with target as the instance to update.
            0 -> MemberPresence.applyPresence(target as MemberPresence, value as PresenceData)
            1 -> SelectedMemberPresence.applyPresence(target as SelectedMemberPresence, value as PresenceData)
            2 -> (target as BaseDraft<*>).command = value as Command
            3 -> (target as TaggedAction).run()
            // The coroutine runs on FragmentNavigator.subscriptionHandler's lifecycle scope, not
            // on a scope owned by the prompt card, so its lifetime follows that owner.
            4 -> (FragmentNavigator.subscriptionHandler as LifecycleOwner).lifecycleScope.launch(
                block = PromptCardCoroutine(target as LargeSegmentPromptCard, value as MNAction, null)
            )
            5 -> (target as WelcomeChecklistCompleteFragment).viewReplayVideoEvent.run()
            6 -> {
                val result = value as DeepLinkResult
                (target as ProgressButtonModel).markIdle()
                if (!result.isSuccess) {
                    Timber.d("Navigation Failure: %s", result.originalError.message)
                    DialogUtil.showError(result.originalError)
                }
            }
            7 -> (target as SpaceMemberCardComposite).model.handlePrimaryNavigation()
            8 -> {
                // Navigation happens only when the returned intent carries the success extra as
                // true. A missing extra defaults to false, so nothing happens.
                if ((value as Intent).getBooleanExtra("Key::payment_success", false)) {
                    sendNavigationCommand(
                        NavigateToSpace(
                            (target as ExpiredSubscriptionPopup).space.id,
                            onComplete = JoinDialogAction(6)
                        )
                    )
                }
            }
            9 -> {
                val model = value as ButtonGutterModel
                // The gutter button is marked busy before branching. In the onboarding path the
                // same model is handed to the completion callback.
                model.markBusy()
                val popup = target as ProductListPopup
                // A space that is neither nonpaid nor free pops the current screen and opens the
                // plan launcher. Otherwise onboarding runs inside the popup's view lifecycle scope
                // with its space and plan.
                if (!popup.space.isNonpaid && !popup.space.isFree) {
                    FragmentNavigator.handleBackPressed()
                    PlanAboutLauncher.forBundle(popup.space).go()
                } else {
                    InternalOnboarding.launchOnboarding(
                        popup,
                        popup.viewLifecycleOwner.lifecycleScope,
                        popup.space,
                        popup.plan,
                        onComplete = DebouncedBiConsumerImpl(model, popup, 0)
                    )
                }
            }
            10 -> {
                val bundle = value as Bundle
                val observer = target as BroadcastObserver
                // The event is logged before it is handed on, so it is recorded even if the
                // handler throws.
                Timber.d(
                    """
                    Received event for broadcast '${observer.broadcastName}' in ${observer.fragment.fragmentTag}: ${bundle.toDebugString()}
                    """.trimIndent()
                )
                observer.handler.accept(bundle)
            }
            11 -> (target as NonSpaceMemberCardComposite).model.handlePrimaryNavigation()
            12 -> ViewImageDialog.createUsingUrl((target as HeaderVideoData).url).show()
            13 -> {
                val model = (target as ClipboardFieldComponent).model
                model.textToCopy = (value as ReferralLinkData).referralLink
                // Marking the model dirty after setting the text lets the component pick up the
                // new referral link.
                model.markDirty()
            }
            14 -> {
                val model = value as ButtonModel
                val fragment = target as AboutMeSuggestionFragment
                // The isGenerating flag ignores further taps while a generation is in progress. It
                // is set here before any work starts and is not cleared in this method.
                if (!fragment.isGenerating) {
                    fragment.isGenerating = true
                    model.markBusy()
                    AppUtil.hideKeyboard(fragment.rootView)
                    val onGenerated = ModelCallback(fragment, model, 9)
                    // Answers are cleared and then rebuilt from each question component's dataTag
                    // and current text, so earlier answers don't linger. Each dataTag must be a
                    // String or the cast throws.
                    fragment.questions.clearAllAnswers()
                    for (component in fragment.questionComponents) {
                        fragment.questions.setAnswer(
                            component.model.dataTag as String,
                            component.model.inputText.get(fragment)
                        )
                    }
                    fragment.lifecycleScope.launch(
                        block = AboutMeSuggestionCoroutine(fragment, onGenerated, null)
                    )
                }
            }
            // The error text arrives as value, and the callback passed with it is bound to the
            // video dialog.
            15 -> DialogUtil.showError(value as String, DialogErrorCallback(target as VideoDialog, 4))
            16 -> ContentController.selectCard(target as PollCard).go()
            17 -> {
                // Only a true value dismisses the dialog; false leaves it open.
                if (value as Boolean) (target as LegacySmallDialog).dismiss()
            }
            18 -> Timber.e("Failed to unblock the member " + (target as PersonThinData).id)
            19 -> {
                val fragment = target as AiChatCompletionFragment
                val systemPrompt = fragment.systemPromptModel.inputText.get(fragment)
                val userInput = fragment.userInputModel.inputText.get(fragment)
                // toIntOrNull turns empty or non-numeric text into null, for example "abc" gives
                // null and "256" gives 256. That nullable count is passed as is to the coroutine.
                val tokenCount = fragment.tokenCountInputModel.inputText.get(fragment).toIntOrNull()
                fragment.scope.launch(
                    block = ChatCompletionCoroutine(fragment, systemPrompt, userInput, tokenCount, null)
                )
            }
            20 -> {
                val fragment = target as AiChatCompletionItemsFragment
                val systemPrompt = fragment.systemPromptModel.inputText.get(fragment)
                val userInput = fragment.userInputModel.inputText.get(fragment)
                // The item count falls back to 5 when the text is not an integer, so "" gives 5
                // and "12" gives 12. The token count has no fallback and may be null.
                val itemCount = fragment.itemCountInputModel.inputText.get(fragment).toIntOrNull() ?: 5
                val tokenCount = fragment.tokenCountInputModel.inputText.get(fragment).toIntOrNull()
                fragment.scope.launch(
                    block = ChatCompletionItemsCoroutine(fragment, systemPrompt, userInput, itemCount, tokenCount, null)
                )
            }
            21 -> {
                val fragment = target as AiChatCompletionYesNoFragment
                val systemPrompt = fragment.systemPromptModel.inputText.get(fragment)
                val userInput = fragment.userInputModel.inputText.get(fragment)
                fragment.scope.launch(
                    block = ChatCompletionYesNoCoroutine(fragment, systemPrompt, userInput, null)
                )
            }
            22 -> InviteFragment.createForSpace((target as SpaceMembersFragment).space.id).show()
            // A failed supplemental data request is stored as an Error state carrying the command
            // error.
            23 -> (target as ProfilePreviewDialogModel).supplementalDataState =
                SupplementalDataState.Error(value as CommandError, SupplementalDataFlag(0))
            24 -> {
                val url = value as String
                // The link is opened only while the HTML model is enabled; otherwise the click is
                // ignored.
                if ((target as HtmlModel).isEnabled) UrlUtil.handleUrl(url)
            }
            25 -> {
                // The shared boolean is cleared only when the component is busy. Idle components
                // leave it as it was, so it stays false once any busy component was seen.
                if ((value as BaseComponent<*, *>).model.isBusy) (target as Ref.BooleanRef).element = false
            }
            26 -> {
                // Only busy components add a task to the executor, so the executor waits just for
                // those, and idle ones add nothing.
                if ((value as BaseComponent<*, *>).model.isBusy) (target as ParallelExecutor).addTask(
                    ParallelExecutor.ParallelTask("Waiting for idle", false, IdleWaitTask(value, 0))
                )
            }
            27 -> {
                val component = target as ListCreatorContainerComponent<*>
                val model = component.model
                // With maxSize 3 and three items, a toast is shown and no row is added, yet
                // signalNewButtonClicked below still runs.
                if (model.hasMaxSize() && component.itemCount() >= model.maxSize) {
                    ToastUtil.showNeutral(model.maxItemReachedText)
                } else {
                    // This triggers only when the count equals minSize exactly, for example
                    // minSize 2 with two items. After the add the count exceeds minSize.
                    if (model.hasMinSize() && component.itemCount() == model.minSize) {
                        // Show the right-hand part of the first minSize rows again
                        for (child in component.components.take(model.minSize)) {
                            (child as? HorizontalSplitContainerComponent)?.rightComponent?.model?.toggleGone(false)
                        }
                    }
                    component.addNewItem(false)
                    // The child just before the last is taken as the new row and cast to a split
                    // container. Its left component must be non-null, or the !! throws.
                    val row = component.components[component.size() - 2] as HorizontalSplitContainerComponent
                    row.leftComponent!!.model.requestFocus()
                }
                // This runs on both paths, whether or not a row was added.
                model.signalNewButtonClicked()
            }
            28 -> {
                // The click is logged first, then the model's listener is invoked.
                Timber.d("See More Clicked")
                (target as TruncatableHtmlComposite).model.onMoreClickListener.invoke()
            }
            else -> (target as EventCard).feedData.post = value as EventData
        }
    }
}
