/*
 * Routes callbacks from many unrelated screens through one serializable consumer. The type fixed
 * at construction picks a branch of a single when, and that branch casts both target and the
 * callback argument to the classes it expects. Types 0 to 28 each have their own branch, and every
 * other value falls to the final ExternalFacebookAuthFragmentModel branch. Because the casts use
 * as, pairing a type with the wrong target or argument class throws only when the callback fires,
 * not when the dispatcher is built. Several branches cast the argument and then never read it.
 */
package app.ui.callbacks3

import app.quiz.CheckboxSelectionListener

import app.errors.ErrorHandler

import app.onboarding.SignUpCallbackDispatcher

import app.tasks.TaskRunnable

import app.ui.actions.ActionDispatcher

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.visible
import com.syrino.android.features.carousel.components.DiscoveryCardCarouselComposite
import com.syrino.android.features.chat.component.ConversationsListEmptyModel
import com.syrino.android.features.chat.component.detail.message.ChatThumbnailComponent
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.mfa.viewmodels.MFASetupKeyFragmentModel
import com.syrino.android.features.mfa.viewmodels.MFATokenPromptFragmentModel
import com.syrino.android.features.onboarding.external.BaseExternalOnboardingComponentFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterComponent
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalAlertNetworkListSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragment
import com.syrino.android.features.onboarding.external.screens.ExternalRaiseCurtainFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragment
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSignBackInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.facebook.ExternalFacebookAuthFragmentModel
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.viewmodels.ProfileFragmentModel
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

/**
 * Shared consumer whose behaviour is selected by [type]; [target] is the object the selected
 * callback acts on.
 */
class CallbackDispatcher(
    private val target: Any,
    private val type: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * Handles one callback. Kotlin evaluates the casts in each branch in order, so a wrong
     * argument class fails before any target state is touched, except where the target cast comes
     * first.
     */
    override fun acceptThrows(it: Any?) {
        when (type) {
            // Type 0 shows the error dialog first and only then clears the authenticator button's
            // loading flag.
            0 -> {
                val error = it as CommandError
                SmallDialog.showError(error)
                (target as MFASetupKeyFragmentModel).authenticatorAppButtonLoading = false
            }
            // Type 1 does the same pair of steps in the opposite order: the loading flag is
            // cleared before the dialog is shown.
            1 -> {
                val error = it as CommandError
                (target as MFATokenPromptFragmentModel).continueButtonLoading = false
                SmallDialog.showError(error)
            }
            2 -> {
                // The shadowing String becomes the payload of SimilaritiesState.Success.
                val it = it as String
                (target as ProfileFragmentModel).similaritiesState = SimilaritiesState.Success(it)
            }
            // The whole error-handling job is left to the ErrorHandler target.
            3 -> (target as ErrorHandler).invoke(it as CommandError)
            4 -> {
                // The MediaAttachmentModel argument is only cast. The dialog URL comes from the
                // ImageAttachment target's imageUrl.
                val it = it as MediaAttachmentModel
                ViewImageDialog.createUsingUrl((target as ImageAttachment).imageUrl).show()
            }
            5 -> {
                // On a failed load, the pull-to-refresh indicator of the FeedComposite's recycler
                // is turned off. The error itself is not shown.
                val error = it as CommandError
                (target as FeedComposite).recyclerController.toggleRecyclerRefreshing(false)
            }
            6 -> {
                // This is the same as type 5, but for the recycler owned by
                // SolmeBexCollectionFragment.
                val error = it as CommandError
                (target as SolmeBexCollectionFragment).recyclerController.toggleRecyclerRefreshing(false)
            }
            7 -> {
                val it = it as CheckboxGroup
                // The listener gets the selected checkbox and its model's dataTag converted to a
                // String. It is called through MNCallback.safeInvoke rather than directly.
                MNCallback.safeInvoke(target as CheckboxSelectionListener, it.selectedCheckbox, it.selectedCheckbox.model.dataTag.toString())
            }
            8 -> {
                val it = it as MediaAttachmentModel
                ViewImageDialog.createUsingUrl((target as CourseItemCard).post.mainImageUrl).show()
            }
            9 -> {
                // A true argument fades the footer's action button layout in, and false fades it
                // out.
                val animate = it as Boolean
                val model = target as ExternalOnboardingFooterComponent
                // fadeInSetup runs before the layout is made visible, and fadeIn runs after. The
                // hide path fades the same actionButtonLayout.
                if (animate) {
                    AnimationHelper.fadeInSetup( model.binding.actionButtonLayout)
                    model.binding.actionButtonLayout.visible()
                    AnimationHelper.fadeIn( model.binding.actionButtonLayout)
                }
                else {
                    // This path calls no visibility change on the layout; only fadeOut is applied.
                    AnimationHelper.fadeOut(model.binding.actionButtonLayout)
                }
            }
            // The Boolean is inverted before it is passed. For example, true calls
            // signalOnInterceptTouch(false).
            10 -> (target as DiscoveryCardCarouselComposite).model.signalOnInterceptTouch(!(it as Boolean))
            // The argument is ignored, and the onboarding strategy advances one step.
            11 -> (target as ExternalAlertNetworkListSentFragmentModel).strategy.goForward()
            12 ->{
                // Only the Int type is checked here. Inside the any lambda, it refers to each
                // category, not to this value.
                val it = it as Int
                val fragment: BaseExternalOnboardingComponentFragment<*> = target as ExternalNetworkCategoryFragment
                val expandedViewModel = fragment.getViewModel<ExternalNetworkCategoryFragmentModel>()
                val footerModel = expandedViewModel.footerModel
                // With no footer model nothing happens. Otherwise, a selection of at least one
                // category turns the button into Next, and no selection turns it into Skip.
                if (footerModel != null) {
                    if (expandedViewModel.categories.any { it.isSelected }) {
                        footerModel.setNextButtonAsNext()
                    } else {
                        footerModel.setNextButtonAsSkip()
                    }
                    // markDirty runs after either setter, so the footer is refreshed whichever
                    // label was chosen.
                    footerModel.markDirty()
                }
            }
            13 -> {
                val model = it as ExternalOnboardingFooterModel
                Timber.d("Next Button Clicked")
                // The keyboard is hidden before goForward moves to the next screen.
                AppUtil.hideKeyboard()
                (target as ExternalNetworkCategoryFragmentModel).goForward()
            }
            14 -> {
                val loading = it as Boolean
                val fragment = (target as ExternalNetworkListPromptFragment)
                // While loading, the footer component is removed. When loading ends, the same
                // component is added back at index 0.
                if (loading) {
                    fragment.removeFooterComponent(fragment.footerComponent)
                }
                else {
                    fragment.addFooterComponent(0, fragment.footerComponent)
                }
            }
            15 -> {
                val error = it as CommandError
                // The failure is logged at error level, a dialog is shown, and then the footer's
                // next button returns to idle so the user can retry.
                Timber.e("Continue Onboarding Failed: %s", error.message)
                DialogUtil.showError( error)
                (target as ExternalOnboardingFooterModel).markNextButtonIdle()
            }
            16 -> {
                // The refreshed NetworkData is not read. Any successful refresh starts the
                // MEMBERSHIP_STATUS strategy.
                val networkData = it as NetworkData
                Timber.d("Refreshed Network. Redirecting user to Membership Status...")
                (target as ExternalNonpaidPlanBuyFragmentModel).beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }
            17 -> {
                val model = it as ExternalRaiseCurtainFragmentModel
                val fragment = target as ExternalRaiseCurtainFragment
                // The spinner transition starts at once. The ActionDispatcher built with the same
                // fragment and 18 is passed to runWithDelay with a 2_000L delay.
                fragment.spinnerComponent.model.transition()
                fragment.runWithDelay(2_000L, ActionDispatcher(fragment, 18))
            }
            18 -> {
                val it = it as ButtonModel
                Timber.d("Requesting Location Permission")
                // The location permission check receives the fragment itself along with its
                // ExternalShareLocationFragmentModel.
                val fragment: BaseExternalOnboardingComponentFragment<*> = target as ExternalShareLocationFragment
                val expandedViewModel = fragment.getViewModel<ExternalShareLocationFragmentModel>()
                expandedViewModel.checkLocationPermission(fragment)
            }
            // The argument is ignored, and the view model relaunches the app.
            19 -> (target as ExternalSignBackInFragment).viewModel.relaunchApp()
            20 -> {
                val error = it as CommandError
                // The failure is logged at debug level, and the adapter's onFetchFail decides what
                // the user sees.
                Timber.d("Failed to query for hashtags: " + error.message)
                (target as HashtagAdapter).onFetchFail(error)
            }
            21 -> {
                val clickable = it as Boolean
                val containerComponent = (target as ExternalSignInFragment).containerComponent
                // If either the container component or its model is null, nothing happens.
                // Otherwise, true calls gone() on the container and false calls show().
                if (containerComponent != null) {
                    val containerModel = containerComponent.model as ContainerModel?
                    if (containerModel != null) {
                        if (clickable) {
                            containerModel.gone()
                        }
                        else {
                            containerModel.show()
                        }
                    }
                }
            }
            22 -> {
                // The Boolean value is not used. The tab strip is updated for both true and false.
                val checkedId = it as Boolean
                (target as ViewPagerTabLayoutDriver).updateTabStrip()
            }
            23 ->  {
                val loading = it as Boolean
                val model = target as ExternalSignUpFragment
                // Hidden while loading and shown otherwise.
                if (loading) {
                    model.informerContainer.model.gone()
                } else {
                    model.informerContainer.model.show()
                }
            }
            24 -> {
                val it = it as ButtonModel
                val model = target as ExternalSignUpFragmentModel
                // Validation and submission are left to the view model, with a new
                // SignUpCallbackDispatcher of type 0 bound to the same model.
                model.validateAndSubmit(SignUpCallbackDispatcher(model, 0))
            }
            // The argument is ignored, and the empty-list model signals a click.
            25 -> (target as ConversationsListEmptyModel).signalClick()
            26 ->  {
                val it = it as String
                // The search opens in the space supplied by the HashtabFragment's spaceProvider,
                // using the String argument as the second create parameter.
                SearchFragment.create((target as HashtabFragment).spaceProvider().space.id, it).show()
            }
            27 -> {
                // The UserData is only cast. The TaskRunnable target is then run synchronously on
                // the calling thread.
                val it = it as UserData
                (target as TaskRunnable).run()
            }
            // Type 28 never casts the argument, so any value, null included, is accepted. The URL
            // is the thumbnail of the component's message.
            28 -> ViewImageDialog.createUsingUrl((target as ChatThumbnailComponent).model.message.thumbnailUrl).show()
            else -> {
                // Any type value outside 0 to 28 ends up here.
                val error = it as CommandError
                val fragment = target as ExternalFacebookAuthFragmentModel
                // The pending flag is cleared first, so the model is no longer marked as
                // authorizing whether or not a dialog follows.
                fragment.authorizationPending = false
                // A cancelled operation produces no dialog, but goBack still runs for every error,
                // cancelled or not.
                if (!error.isCode(ErrorCode.CANCELED_OPERATION)) {
                    DialogUtil.showError(error)
                }
                fragment.goBack()
            }
        }
    }
}
