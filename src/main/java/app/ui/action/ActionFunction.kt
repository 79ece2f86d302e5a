/*
 * Lets a single function object of type () -> Any? stand in for many unrelated small jobs: the
 * integer selector picks a branch, and the untyped target is cast to the type that branch expects.
 * Most branches inflate nothing but bind a generated view binding to a component's existing
 * rootView, read a fragment argument with a fallback, or build a small value from the target's
 * fields. The rest do work for its side effects, such as toasts, notification handling, coroutine
 * launches, transition steps and flag changes, and return Unit. The pair is fixed at construction,
 * so every call repeats the same branch on the same object.
 */
package app.ui.action

import android.content.ActivityNotFoundException
import com.syrino.android.R
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.databinding.ComponentCancelProgressBinding
import com.syrino.android.databinding.ComponentFileAttachmentBinding
import com.syrino.android.databinding.ComponentImageAttachmentBinding
import com.syrino.android.databinding.ComponentInternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentInternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentMembershipStatusAtAGlanceBinding
import com.syrino.android.databinding.ComponentMembershipStatusStepBinding
import com.syrino.android.databinding.ComponentPollChoiceBinding
import com.syrino.android.databinding.FeedCardFaceExploreLayoutBinding
import com.syrino.android.databinding.SplashFragmentBinding
import com.syrino.android.databinding.SplashFragmentBrandedBinding
import com.syrino.android.databinding.SplashFragmentMightyBinding
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.complete.LargeCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.LiveBroadcastSettingsFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBrandedProComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashMightyComponent
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashProComponent
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.components.ExternalMembershipStatusStepComponent
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.CancelProgressComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.internal.component.MembershipStatusAtAGlanceComponent
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.walletconnect.Session
import realtime.UserActivityJob
import transition.TransitionRunnable
import timber.log.Timber

/**
 * Runs one of several small actions on [target], chosen by [selector].
 */
@Suppress("UNCHECKED_CAST")
class ActionFunction(
    val target: Any,
    val selector: Int,
) : () -> Any? {
    /**
     * The target must match the type its selector's branch casts to; a mismatch throws
     * ClassCastException when invoke runs, not when the object is built. Selectors 0 to 28 each
     * have a branch, and any other value, negative included, falls to the final else.
     */
    override fun invoke(): Any? =
        when (selector) {
            // Selectors 0 to 4, 11, 17 to 20, 22 and 26 all follow this pattern: the binding
            // class's bind wraps the view tree the component already holds and returns the binding
            // as the result.
            0 -> SplashFragmentBrandedBinding.bind((target as ExternalSplashBrandedProComponent).rootView)
            1 -> SplashFragmentMightyBinding.bind((target as ExternalSplashMightyComponent).rootView)
            2 -> SplashFragmentBinding.bind((target as ExternalSplashProComponent).rootView)
            3 -> FeedCardFaceExploreLayoutBinding.bind((target as FaceExplorerComponent).rootView)
            4 -> ComponentMembershipStatusStepBinding.bind((target as ExternalMembershipStatusStepComponent).rootView)
            // The target here is a caught Throwable, and only its type picks the message. An
            // ActivityNotFoundException shows the no_clipboard_app string, and every other
            // throwable, whatever its cause, shows the network error string.
            5 -> {
                ToastUtil.showError(
                    if ((target as Throwable) is ActivityNotFoundException) {
                        R.string.no_clipboard_app
                    } else {
                        R.string.network_error_occurred
                    }
                )
                // Returns Unit explicitly, so callers get Unit rather than whatever showError
                // returns.
                Unit
            }

            // Reads the argument stored under the given key, passing a fresh AnalyticsContext as
            // the fallback value.
            6 -> (target as GifPickerPopup).getArgumentSafe<AnalyticsContext>(
                "analytics_context",
                AnalyticsContext()
            )

            // Selectors 7 and 8 read the same key with the same empty-broadcast fallback but cast
            // to different fragment types.
            7 -> (target as LiveBroadcastSettingsFragment).getArgumentSafe<LiveBroadcast>(
                "live_broadcast",
                LiveBroadcast.empty()
            )

            8 -> (target as LiveSpaceParticipantsFragment).getArgumentSafe<LiveBroadcast>(
                "live_broadcast",
                LiveBroadcast.empty()
            )

            9 -> (target as BaseWalletConnector).run {
                // The created message is stored in the connector's message property, and because
                // also returns its receiver, the same message is the result.
                createMessage(messageBase, messageArgs).also { message = it }
            }

            10 -> (target as NotificationData).run {
                // Marks the notification read before its link is handed to DeepLinkManager with
                // the flag true, so the read call is issued even if link handling then navigates
                // elsewhere.
                NotificationManager.markNotificationAsRead(id)
                DeepLinkManager.handleLink(link, true)
                Unit
            }

            11 -> ComponentPollChoiceBinding.bind((target as PollChoiceComponent).rootView)
            // Only three strategies map to a screen event. For example, QUESTIONS_GATE gives
            // PAID_SCREENING_QUESTIONS, which is wrapped in a model tagged MEMBER_FUNNEL. Any
            // other strategy yields null here.
            12 -> when ((target as ExternalScreeningQuestionsFragmentModel).strategyType) {
                ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PAID_SCREENING_QUESTIONS_WITH_APPROVAL
                ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL -> ViewScreenEvent.PRIVATE_SCREENING_QUESTIONS
                ExternalOnboardingStrategy.QUESTIONS_GATE -> ViewScreenEvent.PAID_SCREENING_QUESTIONS
                else -> null
            }?.let {
                ViewScreenAnalyticsEventModel(
                    it,
                    ObjectType.MEMBER_FUNNEL
                )
            } ?: run {
                // An unmapped strategy is logged as an error and the result is null, so callers
                // must handle a missing analytics model.
                Timber.e("Unexpected strategy when determining ViewScreenEvent for analytics.")
                null
            }

            13 -> (target as WalletConnectConnector).run {
                createProviderPrefix()
            }

            14 -> (target as UserActivityEvent).run {
                // this@run is the UserActivityEvent, and the launch uses that event's own scope.
                // Inside launch, this is the new coroutine's scope, which is passed to the job.
                // The branch returns Unit at once without waiting for the job to finish.
                scope.launch { UserActivityJob(this@run).invoke(this) }
                Unit
            }

            15 -> (target as WalletConnectConfig).run {
                // Builds the peer metadata from the config's fields in the order url, name,
                // description, icons.
                Session.PeerMeta(url, name, description, icons)
            }

            16 -> (target as LargeCompletePromptView).run {
                // Selectors 16 and 23 both wrap a view in a ProgressButtonViewPopulator. Here it
                // is the root of the nested builderCompleteImageView binding, and in 23 it is the
                // root of b.
                ProgressButtonViewPopulator(binding.builderCompleteImageView.root)
            }

            17 -> ComponentCancelProgressBinding.bind((target as CancelProgressComponent).rootView)
            18 -> ComponentInternalOnboardingFooterBinding.bind((target as InternalOnboardingFooterComponent).rootView)
            19 -> ComponentInternalOnboardingHeaderBinding.bind((target as InternalOnboardingHeaderComponent).rootView)
            20 -> ComponentMembershipStatusAtAGlanceBinding.bind((target as MembershipStatusAtAGlanceComponent).rootView)
            21 -> (target as SpaceSelectionModel).run {
                // Returns the current text held in the search field's state.
                searchModel.textFieldState.text
            }

            22 -> ComponentFileAttachmentBinding.bind((target as FileAttachmentComponent).rootView)
            23 -> (target as LargeTransitionPromptView).run {
                ProgressButtonViewPopulator(b.root)
            }

            // Whatever run returns on the TransitionRunnable becomes the result of invoke.
            24 -> (target as TransitionRunnable).run()
            // Clears the prompt card's transition state and returns Unit.
            25 -> {
                (target as LargeIndividualPromptCard).clearTransitionState()
                Unit
            }
            26 -> ComponentImageAttachmentBinding.bind((target as ImageAttachmentComponent).rootView)
            27 -> (target as JSToastData).run {
                // A toast with no type falls back to the SUCCESS style.
                ToastUtil.showStyle(message, type ?: ToastStyle.SUCCESS)
                Unit
            }

            28 -> (target as GlobalCreationFragment).run {
                // Acts as a two-step toggle. When selectingSpace is false, the call only sets it
                // to true. When it is already true, the call goes to
                // FragmentNavigator.handleBackPressed and the flag is left as it is.
                if (viewModel.selectingSpace) {
                    FragmentNavigator.handleBackPressed()
                } else {
                    viewModel.selectingSpace = true
                }
                Unit
            }

            else -> (target as GlobalCreationFragmentModel).run {
                // Reached for every selector outside 0 to 28. It sets the model's selectingSpace
                // to true, and since an assignment is not an expression, the lambda and so invoke
                // return Unit.
                selectingSpace = true
            }
        }
}
