/*
 * Runs one fixed action for a target chosen by an integer kind. Most kinds cast the target to a
 * specific component and pass its rootView to that component's generated view binding. The other
 * kinds return a list, return a model factory, or run a side effect such as a toast, navigation, a
 * dialog send or an onboarding step, and then return Unit. Kind and target are fixed at
 * construction, so every call on one instance takes the same branch. If the target's runtime type
 * does not match the kind, the `as` cast throws ClassCastException. Any kind not matched by 0
 * through 28 falls to the else branch, which binds a ChatEmojiComponent with the chat text
 * binding.
 */
package app.ui.binding

import dialogs.ErrorDialogAction
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.spinner.SpinnerComponent
import com.syrino.android.app.component.viewpager.TabLayoutComponent
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.databinding.ComponentActionCardBinding
import com.syrino.android.databinding.ComponentCameraPreviewBinding
import com.syrino.android.databinding.ComponentChatAttributionBinding
import com.syrino.android.databinding.ComponentChatSeparatorBinding
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.databinding.ComponentCommentPagerBinding
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.databinding.ComponentExternalOnboardingFooterBinding
import com.syrino.android.databinding.ComponentExternalOnboardingHeaderBinding
import com.syrino.android.databinding.ComponentFloatingActionButtonBinding
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.databinding.ComponentPostNavigationCardBinding
import com.syrino.android.databinding.ComponentSearchBarBinding
import com.syrino.android.databinding.ComponentSignedInAsBinding
import com.syrino.android.databinding.ComponentSocialSigninButtonBinding
import com.syrino.android.databinding.ComponentSpinnerBinding
import com.syrino.android.databinding.ComponentTabLayoutBinding
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.camera.components.CameraPreviewComponent
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.chat.component.detail.ChatSeparatorComponent
import com.syrino.android.features.chat.component.detail.ChatTypingComponent
import com.syrino.android.features.chat.component.detail.message.ChatEmojiComponent
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentReplyComponent
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.drawer.DrawerHostAdapter
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionOverflowItem
import com.syrino.android.features.gamification.data.GamificationSummaryUpdatedData
import com.syrino.android.features.gamification.screens.GiftTransactionDialog
import com.syrino.android.features.gamification.screens.SendGiftDialog
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.hashtags.models.HashtabModel
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderComponent
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsComponent
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonComponent
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComposeFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalSplashComposeFragment
import com.syrino.android.features.onboarding.external.screens.SplashChooserTransitionFragment
import com.syrino.android.features.reactions.components.ReactionsBarComponentWrapper
import com.syrino.android.models.utils.ToastUtil
import timber.log.Timber

/**
 * Shared lazy initializer / callback: [kind] selects which view binding to create
 * or which action to run for [target].
 */
class ComponentLazyBinder(
    private val target: Any,
    private val kind: Int,
) : () -> Any? {
    /**
     * Callers must cast the Any? result to what their kind produces: a view binding, Unit, a List,
     * or a HashtabModel.Factory. Each binding kind creates a new binding object on every call, so
     * repeated calls do not return the same instance.
     */
    override fun invoke(): Any? {
        when (kind) {
            // The generated bind() looks up child views by id inside a view that is already
            // inflated; it does not inflate a layout itself.
            0 -> return ComponentCameraPreviewBinding.bind((target as CameraPreviewComponent).rootView)
            1 -> return ComponentExternalOnboardingFooterBinding.bind((target as ExternalOnboardingFooterComponent).rootView)
            2 -> return ComponentExternalOnboardingHeaderBinding.bind((target as ExternalOnboardingHeaderComponent).rootView)
            3 -> return ComponentSignedInAsBinding.bind((target as ExternalSignedInAsComponent).rootView)
            4 -> return ComponentSocialSigninButtonBinding.bind((target as ExternalSocialSignInButtonComponent).rootView)
            5 -> return ComponentCommentPagerBinding.bind((target as CommentPagerComponent).rootView)
            6 -> return ComponentCommentReplyBinding.bind((target as CommentReplyComponent).rootView)
            // The reactions wrapper's root is bound with the generic compose view layout binding,
            // not with a binding named after the component.
            7 -> return ComposeViewLayoutBinding.bind((target as ReactionsBarComponentWrapper).rootView)
            8 -> return ComponentFloatingActionButtonBinding.bind((target as FloatingActionButtonComponent).rootView)
            9 -> {
                // Text and background colors each pass two candidates to ifDarkLight, so the
                // chosen color depends on that helper rather than on a fixed value.
                ToastUtil.showCustom(
                    text = (target as GamificationSummaryUpdatedData).message,
                    textColor = ifDarkLight(MNColor.grey_3, MNColor.textSecondaryColor),
                    bgColor = ifDarkLight(MNColor.white, MNColor.surfaceColor),
                    onClicked = ErrorDialogAction(8),
                )
                // Side-effect branches return Unit rather than null, so a caller always receives a
                // non-null value.
                return Unit
            }

            10 -> return ComponentActionCardBinding.bind((target as ActionCardComponent).rootView)
            11 -> return ComponentPostNavigationCardBinding.bind((target as PostNavigationCardComponent).rootView)
            12 -> {
                // The conversation opened is with the sender of the dialog's transaction. This
                // branch leaves the dialog open, unlike kind 13.
                PairConversationDetailFragment.launchForMember((target as GiftTransactionDialog).transaction.sender)
                return Unit
            }

            13 -> {
                val dialog = target as SendGiftDialog
                // onSend runs before dismiss, so the callback executes while the dialog is still
                // shown.
                dialog.onSend.invoke()
                dialog.dismiss()
                return Unit
            }

            14 -> {
                (target as BaseExternalOnboardingComposeFragmentModel).strategy.goBack()
                return Unit
            }

            15 -> return ComponentSearchBarBinding.bind((target as SearchBarComponent).rootView)
            16 -> {
                val adapter = target as DrawerHostAdapter
                return buildList {
                    // The flag is read from the current network on each call. If MOBILE_HOME_NAV
                    // is enabled, the list is empty; otherwise it holds one item, the
                    // navigationDrawer value.
                    if (!Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.MOBILE_HOME_NAV)) {
                        add(adapter.navigationDrawer.value)
                    }
                }
            }

            17 -> {
                val fragment = target as ExternalSplashComposeFragment
                // Onboarding moves forward only when both hold: the strategy type is
                // LAUNCH_MULTI_TENANT, and the strategy's current screen is still this view
                // model's screen. If the strategy has already moved to another screen, the call
                // does nothing.
                if (fragment.viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT &&
                    fragment.viewModel.strategy.currentScreenType == fragment.viewModel.screen
                ) {
                    Timber.d("Continuing Onboarding after some delay...")
                    fragment.viewModel.strategy.goForward()
                }
                return Unit
            }

            18 -> {
                // Uses the same two-part guard as kind 17, without the debug log.
                val fragment = target as SplashChooserTransitionFragment
                if (fragment.viewModel.strategyType == ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT &&
                    fragment.viewModel.strategy.currentScreenType == fragment.viewModel.screen
                ) {
                    fragment.viewModel.strategy.goForward()
                }
                return Unit
            }

            19 -> return ComponentSpinnerBinding.bind((target as SpinnerComponent).rootView)
            20 -> return ComponentTabLayoutBinding.bind((target as TabLayoutComponent).rootView)
            21 -> return ComponentViewPagerBinding.bind((target as ViewPagerComponent).rootView)
            22 -> {
                (target as SolmeBexCollectionOverflowItem).clickHandler.invoke()
                return Unit
            }

            23 -> return ComponentHashtagListItemBinding.bind((target as HashtagListItemComponent).rootView)
            24 -> return ComponentComposerBarDisabledBinding.bind((target as ComposerBarDisabledComponent).rootView)
            25 -> {
                val hostFragment = target as HashtabFragment
                // Each call builds a new factory with its own GetHighlightedHashtagsUseCaseImpl
                // and HashtagsServiceImpl. The space comes from the "space" argument, and
                // OwnableSpace.EMPTY is passed to getArgumentSafe as the default.
                return HashtabModel.Factory(
                    space = hostFragment.getArgumentSafe("space", OwnableSpace.EMPTY),
                    getHighlightedHashtagsUseCase = GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl())
                )
            }

            26 -> return ComponentChatAttributionBinding.bind((target as ChatAttributionComponent).rootView)
            27 -> return ComponentChatSeparatorBinding.bind((target as ChatSeparatorComponent).rootView)
            28 -> return ComponentChatTypingBinding.bind((target as ChatTypingComponent).rootView)
            else -> return ComponentChatTextBinding.bind((target as ChatEmojiComponent).rootView)
        }
    }
}
