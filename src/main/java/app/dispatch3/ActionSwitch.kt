/*
 * Packs a target object and a numeric action id into one serializable MNAction, so one class can
 * serve as many small callbacks for feed, quiz, onboarding, chat and search screens. When
 * runThrows is called, the id picks a branch that casts the target to the type that branch expects
 * and calls into it, so each id must be paired with a target of the matching type. Some branches
 * launch coroutines or chain to another ActionSwitch. Case 0 hands PostNavigationCallback
 * instances with ids 1 and 2 to a space refresh, and case 27 builds a feed screen's whole filter
 * and sort panel.
 */
package app.dispatch3

import androidx.lifecycle.lifecycleScope
import callbacks.ErrorCallback
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.component.HorizontalAlignment
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.chat.fragments.ConversationMemberCallback
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.FeedToggleListener
import com.syrino.android.features.flexspaces.fragments.SolmeBexCollectionFragment
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.features.quiz.screens.QuizFinishedAction
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.text.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogUtil
import dialogs.ErrorDialogAction
import factories.ComponentFactory
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listeners.DismissListener
import pusher.NetworkPusherSyncAction
import app.ui.SignUpSuccessAction
import timber.log.Timber

/**
 * Runs one of several actions on [target]; [actionId] selects which one.
 */
class ActionSwitch(
    val target: Any,
    val actionId: Int
) : MNAction, Serializable {
    override fun runThrows() {
        // Each branch casts target without checking it first, so a target whose type does not fit
        // its actionId throws ClassCastException out of runThrows.
        when (actionId) {
            0 -> (target as PostNavigationBuilder)
                .run {
                    // Posts outside courses skip the space check; return@run leaves only this
                    // lambda, and runThrows then ends because the when has nothing after it.
                    if (post.isNotCourseItem) return@run navigateDirectly()
                    val space = OwnableSpace.get(post.owningSpaceId)
                    // Navigation goes ahead at once only when the cached owning space is valid and
                    // the lesson is not outdated; otherwise the space is fetched again first.
                    if (space.isValid && !postLessonOutdated) {
                        navigateAfterChecked()
                    } else {
                        // The two callbacks share this builder: id 1 calls navigateAfterChecked,
                        // and id 2 casts the result to CommandError and passes it to onFailure.
                        OwnableSpace.refresh(
                            FragmentNavigator.getCurrentFragment(),
                            post.owningSpaceId,
                            PostNavigationCallback(this, 1),
                            PostNavigationCallback(this, 2),
                        )
                    }
                }

            1 -> {
                Feed.removeCard(target as FeedCard)
            }

            2 -> {
                (target as SolmeBexCollectionFragment)
                    .mPullRefresh
                    .toggleRecyclerRefreshing(false)
            }

            // The sync runs in a coroutine on the listener's own scope, so runThrows returns
            // before it finishes.
            3 -> {
                (target as NetworkPusherEventListener)
                    .scope
                    .launch { NetworkPusherSyncAction(target, null)() }
            }

            4 -> {
                (target as ErrorDialogAction).run()
            }

            // Chains to another ActionSwitch through its run(), so switches can be nested; case 28
            // does the same after logging.
            5 -> (target as ActionSwitch).run()

            6 -> (target as QuizFragment)
                .apply {
                    Timber.d("Quiz Finished!")
                    finishComponent.model.markBusy()
                    // The finish component is marked busy before the coroutine starts, so it
                    // already shows busy while QuizFinishedAction is running; lifecycleScope
                    // cancels the work if the fragment's lifecycle is destroyed.
                    lifecycleScope.launch { QuizFinishedAction(this@apply, null)() }
                }

            7 -> (target as EditComponent)
                .apply {
                    // Focus is requested only while events are not suspended and the model is
                    // enabled, but signalClick below runs in every case.
                    if (!model.areEventsSuspended() && model.isEnabled) onFocusRequested()
                    model.signalClick()
                }

            8 -> (target as CommentComponent)
                .apply {
                    // Only parent comments react: their thread bar fades out and the highlight is
                    // cleared; replies are left as they are.
                    if (model.comment.isParent) {
                        AnimationHelper.fadeOut(commentThreadBinding.leftBar)
                        model.toggleHighlight(false)
                    }
                }

            // Cases 9 and 13 start the same MEMBERSHIP_STATUS strategy on two different model
            // types.
            9 -> (target as BaseExternalOnboardingComponentFragmentModel)
                .beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)

            10 -> (target as SearchBarComponent)
                .apply {
                    // A deferred flag absorbs exactly one call: the first call after it is set
                    // only clears it, and the next call forces the payload update.
                    if (payloadUpdatesDeferred) {
                        payloadUpdatesDeferred = false
                    } else {
                        doForcedPayloadUpdate()
                    }
                }

            11 -> (target as ExternalNetworkListSendingFragmentModel)
                .onListViewAppearCallback.value = true

            12 -> (target as ExternalNonpaidPlanBuyFragment)
                .spinnerComponent
                .model
                .transition()

            13 -> (target as ExternalNonpaidPlanBuyFragmentModel)
                .beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)

            14 -> (target as ExternalPlanSelectionFragment).toggleBodyTouchIntercept(true)

            15 -> ExternalSSOAuthDialog.onAuthActionComplete(target as ExternalSSOAuthDialog)

            16 -> (target as ExternalSSOFinishAccountCreationFragmentModel)
                .run {
                    // The component is taken out of its busy state before the strategy moves on to
                    // the next step.
                    component.markBusy(false)
                    strategy.goForward()
                }

            17 -> (target as ExternalShareLocationFragmentModel)
                .apply {
                    Timber.d("Updated User Location. Continuing Onboarding.")
                    goForward()
                }

            18 -> (target as ExternalSignInFragmentModel)
                .component
                .markIdle()

            19 -> {
                Timber.d("Sign Up Success!")
                (target as SignUpSuccessAction).run()
            }

            // When getInstance returns null the safe call skips the listener. At run time the cast
            // checks only that target is a one-argument function, not its parameter type.
            20 -> FullScreenContainerDialog
                .getInstance()
                ?.addOnDismissListener(DismissListener(target as (Any?) -> Unit, 2))

            21 -> (target as BaseExternalSocialAuthFragmentModel).run { shouldShowSsoButton = false }

            22 -> (target as SwitcherPageFragment).newUser = false

            // The id is read from Network.current() when this action runs, not when the switch was
            // built.
            23 -> (target as SearchFragmentModel).spaceId = Network.current().id

            24 -> ((target as ConversationMemberFragment)
                .avatarBarComponent
                .model)
                .toggleGone(false)

            25 -> MNCallback.safeInvoke(target as ErrorCallback)

            26 -> MNCallback.safeInvoke(target as ConversationMemberCallback)

            // Builds the filter and sort option lists once the space's feed options are known
            27 -> {
                val listener = target as FeedQueryFragment
                // Both filters and sorts must be present; if either is missing, the panel is not
                // built and an error is shown instead.
                if (listener.space.feedFeature.hasFeedFilters() && listener.space.feedFeature.hasFeedSorts()) {
                    // The filter is synchronized with the space first, so the hasFilter and isSort
                    // checks below see that space's current state.
                    listener.filter.synchronize(listener.space)
                    val isNetwork = listener.space is Network

                    val filterComponent = listener.filterContainer
                    // Only network feeds get the extra header and 20dp divider above the filter
                    // title.
                    if (isNetwork) {
                        filterComponent.addChild(
                            TextComponent(
                                ComponentFactory.createTextModel(R.style.MNH2SemiBold).apply {
                                    setColor(ifDarkLight(MNColor.grey_4, MNColor.textTertiaryColor))
                                    setHorizontalAnchor(HorizontalAlignment.CENTER)
                                    setText(MNString.fromStringRes(R.string.label_network_feeds_take_a_moment))
                                }
                            )
                        )
                        filterComponent.addChild(DividerComponent.spaceDivider20dp())
                    }
                    val filterCheckboxes = mutableListOf<BaseComponent<CheckBoxComponent, CheckBoxModel>>()
                    filterComponent.addChild(
                        TextComponent(ComponentFactory.createTextModel(R.style.MNH1SemiBold).apply {
                            setColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
                            setText(MNString.fromStringRes(R.string.filter_by))
                        }).apply { withBottomMarginRes(R.dimen.margin_small) }
                    )
                    filterComponent.addChild(DividerComponent.spaceDivider10dp())
                    // One checkbox per server filter, in server order, so positions in
                    // filterCheckboxes match display order in the container.
                    listener.space.feedFeature.feedFilters.forEach {
                        // A checkbox starts checked when the filter already holds that id, and the
                        // filter object itself is stored as its data tag for the toggle handler.
                        val entry = CheckBoxComponent(CheckBoxModel()).also { component ->
                            component.model
                                .setText(it.name)
                                .toggleChecked(listener.filter.hasFilter(it.id))
                                .setDataTag(it)
                                .setStyle(CheckBoxModel.Style.CHECK)
                            // Networks use the network colour style; any other space themes the
                            // checkbox with itself as context and uses the space style.
                            if (listener.space is Network) {
                                component.model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                            } else {
                                component.model
                                    .setThemeContext(listener.space)
                                    .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                            }
                        }

                        filterCheckboxes.add(entry)
                        filterComponent.addChild(entry)
                    }

                    // The new group replaces any group previously stored on the fragment, and
                    // FeedToggleListener receives its toggle events.
                    listener.filterGroup = CheckboxGroup(filterCheckboxes).apply {
                        setSelectionMode(1)
                        setToggleHandler(FeedToggleListener(listener, 2))
                    }

                    val sortComponent = listener.sortContainer

                    sortComponent.addChild(TextComponent(
                        ComponentFactory.createTextModel(R.style.MNH1SemiBold).apply {
                            setColor(ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor))
                            setText(MNString.fromStringRes(R.string.label_starts_with_newest))
                        }
                    ).apply { withBottomMarginRes(R.dimen.margin_small) })
                    sortComponent.addChild(DividerComponent.spaceDivider10dp())

                    // Defaults to the first sort when none matches. If several match, the last one
                    // wins, since each match overwrites the index: with sorts [A, B, C] and isSort
                    // true only for B, selectedSort becomes 1.
                    var selectedSort = 0
                    val sortCheckboxes = mutableListOf<BaseComponent<CheckBoxComponent, CheckBoxModel>>()
                    listener.space.feedFeature.feedSorts.forEachIndexed { index, it ->
                        val entry = CheckBoxComponent(CheckBoxModel()).apply {
                            // Sorts are shown as radio-style checkboxes, while filters use the
                            // check style.
                            model.setText(it.name).setDataTag(it).setStyle(CheckBoxModel.Style.RADIO)
                            if (listener.space is Network) {
                                model.setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                            } else {
                                model
                                    .setThemeContext(listener.space)
                                    .setColorStyle(CheckBoxModel.ColorStyle.SPACE)
                            }
                        }

                        sortComponent.addChild(entry)
                        sortCheckboxes.add(entry)
                        if (listener.filter.isSort(it.id)) selectedSort = index
                    }
                    // The sort group uses a different selection mode than the filter group.
                    listener.sortGroup = CheckboxGroup(sortCheckboxes).apply {
                        setSelectionMode(0)
                        // The saved sort is toggled before the handler is attached, so making that
                        // first selection does not go through FeedToggleListener.
                        toggleIndex(selectedSort).setToggleHandler(FeedToggleListener(listener, 0))
                    }

                    // Runs only after both groups have been assigned to the fragment.
                    listener.updateFloatingBadgeVisibility()

                    // The loading dialog is closed on both the success path and the error path; on
                    // error it closes before the error dialog appears.
                    LoadingDialog.close()
                } else {
                    Timber.d("Filter and/or sort came back empty from the server")
                    LoadingDialog.close()
                    DialogUtil.showError(R.string.error_generic)
                }
            }

            28 -> {
                Timber.d("Space Refreshed")
                (target as ActionSwitch).run()
            }

            else -> (target as ComposerBarModel).markIdle()
        }
    }
}
