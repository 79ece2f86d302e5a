/*
 * Runs one of many small UI actions chosen by callArity, so one function object can serve as many
 * different click, completion and selection handlers. Each branch casts first, second and third to
 * the types it needs and passes them on to dialogs, navigators, view models, coroutines or
 * component adapters. A value of the wrong type makes that cast throw ClassCastException when
 * invoke runs. Callers must pair each arity with arguments in the slots that branch reads, and
 * slot order does not follow one pattern across branches. The one-value constructor leaves second
 * and third null, which only suits branches whose casts accept null.
 */
package app.ui.actions

import actions.DeletePostAction
import actions.EventMenuAction
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.emoji2.emojipicker.RecentEmojiProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks.ConstraintUpdateLambda
import app.deferred.InviteCallback
import app.mfa.MfaResetCoroutine
import app.navigation.actions.ProfileCommitSuccess
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.data.constants.FragmentAnimation
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.drawer.components.collections.SolmeBexItemState
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.flexspaces.data.SolmeBexTinyData
import com.syrino.android.features.gamification.screens.GiftTransactionDialog
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveGalleryModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.screens.AvatarClearCoroutine
import com.syrino.android.features.profile.screens.FollowMoreOptionsCallback
import com.syrino.android.features.profile.screens.PersonScopeCoroutine
import com.syrino.android.features.settings.viewmodels.MFASettingsFragmentModel
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.fragments.RequestErrorCallback
import com.syrino.android.ui.utils.DialogUtil
import course.DebouncedConsumerImpl
import dispatch.DispatchAction
import drawer.DrawerNavCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import handlers.DebouncedLambdaImpl
import interaction.InteractionSourceCoroutine
import buttons.ButtonCallback
import gifting.ChatDialogCoroutine
import gifting.ErrorHandler
import gifting.SuccessHandler
import photos.ProfilePhotoCallback
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds up to three untyped arguments plus a selector. It implements () -> Unit, so it can be
 * passed wherever a no-argument callback is expected, and invoke takes no input of its own.
 */
class ActionDispatcher(
    val first: Any?,
    val second: Any?,
    val callArity: Int,
    val third: Any?
) : () -> Unit {
    /**
     * Any callArity outside 0 to 21 falls into the else branch, which casts the arguments for the
     * profile-photo action, so an unknown arity does not fail on its number alone.
     */
    override fun invoke() {
        when (callArity) {
            // Runs as each parallel task finishes. If the count is already zero, it was reset
            // earlier, so this late result only clears again and never fires completion. Otherwise
            // the count is decremented, and the call that takes it from 1 to 0 clears the batch
            // and invokes onExecutionComplete. Example: with 3 pending, the first two calls log 2
            // and then 1 remaining, and the third runs the callback.
            0 -> run {
                val parallelExecutor = first as ParallelExecutor
                val callback = second as ParallelExecutor.ParallelTask
                val onExecutionComplete = third as Function0<Unit>

                // If there are no pending tasks, it means we got a break on failure and need to clear the tasks
                if (parallelExecutor.pendingTasksCount.get() == 0) {
                    Timber.d("Pending tasks count at 0, another task probably was breakOnFailure, ignoring result...")
                    parallelExecutor.tasks.clear()
                    parallelExecutor.pendingTasksCount.set(0)
                } else {
                    // decrementAndGet is atomic and returns the new value, so at most one call
                    // sees the result zero and runs the completion path.
                    if (parallelExecutor.pendingTasksCount.decrementAndGet() == 0) {
                        Timber.d("All Tasks Executed!")

                        // The task list is emptied and the counter pinned to zero before the
                        // callback is invoked, so the callback already sees an empty executor.
                        parallelExecutor.tasks.clear()
                        parallelExecutor.pendingTasksCount.set(0)

                        onExecutionComplete.invoke()
                    } else {
                        // The remaining count is read again after the decrement, so under
                        // concurrent completions the logged number can already be lower than the
                        // one this call produced.
                        Timber.d("Task '${callback.logMessage}' Complete, Waiting for ${parallelExecutor.pendingTasksCount.get()} pending tasks...")
                    }
                }
            }
            // Second and third are cast to nullable types, so this branch also works with the
            // one-value constructor, which passes only the person.
            1 -> run {
                Timber.d("Report Selected")
                DialogUtil.showReportReasonsDialog(
                    first as Person,
                    second as Long?,
                    third as String?
                )
            }
            // Posts that are not events are deleted at once through deleteAction. For event cards
            // the first matching case wins. Recurring events get the single-versus-all-instances
            // dialog, and zoom-type events get a modal delete popup. Events with creator-only RSVP
            // are deleted directly, and any other event shows the message-all popup for deletion.
            // So a recurring zoom event gets the instances dialog, not the zoom popup.
            2 -> run {
                val pendingAction = second as AtomicInteger
                val post = first as PostCard
                val dialogScope = third as SmallDialogScope
                // deleteAction is only used by the creatorOnlyRsvp case and the non-event case.
                // The recurring case builds its own DeletePostAction from the same three values,
                // with post passed first.
                val deleteAction =
                    DeletePostAction(pendingAction, post, dialogScope)

                if (post is EventCard) {
                    val eventCard = post
                    when {
                        eventCard.isRecurring -> DialogUtil.showSingleVsAllInstanceDialog(
                            3,
                            false,
                            DeletePostAction(
                                post,
                                pendingAction,
                                dialogScope
                            ),
                            EventMenuAction(post, 2)
                        )

                        eventCard.event.isZoomType -> {
                            val popup = EventDeletePopup.create(eventCard)
                            FragmentNavigator.showFragment(
                                popup,
                                false,
                                FragmentAnimation.SLIDE_RIGHT,
                                isModal = true
                            )
                        }

                        eventCard.event.creatorOnlyRsvp -> MNCallback.safeInvoke(deleteAction)
                        else -> EventMessageAllPopup.createForDelete(eventCard).show()
                    }
                } else {
                    MNCallback.safeInvoke(deleteAction)
                }
            }
            // The consumer gets MoreMenuResult 5 right after the dialog call returns. Nothing here
            // waits on what the dialog reports.
            3 -> run {
                Timber.d("Share Selected")
                DialogUtil.showShareConfirmationDialog(
                    first as Context,
                    second as PostCard,
                    false
                )
                MNCallback.safeInvoke(
                    third as MNConsumer<in MoreMenuResult>,
                    MoreMenuResult.create(5)
                )
            }
            // The in-progress flag is set before the URL is handed off. The DebouncedConsumerImpl
            // gets the same flag and dialog scope, so whatever runs on completion can reach both.
            4 -> run {
                val isRequestInProgress = second as MutableState<Boolean>
                isRequestInProgress.value = true
                val payload = first as AutomationDialogTriggeredData
                val dialogScope = third as SmallDialogScope

                UrlUtil.handleUrl(
                    payload.buttonUrl,
                    false,
                    true,
                    DebouncedConsumerImpl(dialogScope, isRequestInProgress, 5)
                )
            }
            // Toggles one drilldown item. Tapping a selected item removes the matching entries
            // from selectedItems and reports false. Otherwise, a model without multi-select first
            // drops its current selection. The item is then added only while the limit allows it,
            // and only then is true reported. Example: with maxSelectionCount 3 and 3 already
            // selected, nothing is added and onFinishing is not called.
            5 -> run {
                val item = first as DrilldownRendererData
                // isSelected is read from the tapped item itself, not looked up in
                // model.selectedItems.
                val isSelected = item.isSelected
                val model = second as DrilldownSelectionModel<*>
                val onFinishing = third as (Boolean) -> Unit

                if (isSelected) {
                    model.selectedItems.removeAll(ConstraintUpdateLambda(item, 13))
                    onFinishing.invoke(false)
                } else {
                    if (!model.canMultiSelect && model.selectedItems.isNotEmpty()) {
                        model.selectedItems.clear()
                    }

                    // A limit of 1 or less skips the size check. In single-select mode the clear
                    // above has already emptied the list, so the new item replaces the old one.
                    if (model.maxSelectionCount.value <= 1 || model.selectedItems.size < model.maxSelectionCount.value) {
                        // The stored entry is a copy marked selected, and the tapped item keeps
                        // its own flag. A custom item also takes the search field's current text
                        // as its text, so what was typed becomes the selected value.
                        model.selectedItems.add(
                            when (item) {
                                is DrilldownRendererData.CustomItem -> item.copy(
                                    text = model.searchModel.textFieldState.text.toString(),
                                    isSelected = true
                                )

                                is DrilldownRendererData.RegularItem -> item.copy(isSelected = true)
                            }
                        )

                        onFinishing.invoke(true)
                    }
                }
            }
            6 -> run {
                // A null controller is tolerated, and the coroutine with the interaction source is
                // still launched in the given scope.
                val keyboardController = first as SoftwareKeyboardController?
                keyboardController?.show()
                val interactionSource = third as MutableInteractionSource
                (second as CoroutineScope).launch { InteractionSourceCoroutine(interactionSource)() }
            }
            7 -> run {
                val emojiProvider = first as RecentEmojiProvider
                val emoji = second as String
                // The emoji is recorded as recent before it is passed to the callback.
                emojiProvider.recordSelection(emoji)
                (third as Function1<String, Unit>).invoke(emoji)
            }
            // Sets the in-progress flag, then builds one success handler and one error handler,
            // each bound to the dialog scope and that flag. Post targets open the post by id.
            // Comment targets open the comment's parent post scrolled to that comment. Chat
            // targets run a coroutine in the dialog's lifecycle scope. The remaining target types
            // do nothing here.
            8 -> run {
                val isRequestInProgress = second as MutableState<Boolean>
                isRequestInProgress.value = true
                val payload = first as GiftTransactionDialog
                val targetable = payload.targetableData
                val dialogScope = third as SmallDialogScope

                val isRequestInProgressSuccessHandler = DispatchAction(dialogScope, isRequestInProgress, 11)
                val isRequestInProgressErrorHandler =
                    DebouncedLambdaImpl(dialogScope, isRequestInProgress, 6)

                when (targetable.targetableType) {
                    TargetableType.POST -> {
                        // If the target type is POST but no post is attached, let skips the
                        // request entirely.
                        targetable.post?.let { postToPin ->
                            ContentController.selectPostId(postToPin.id)
                                .withErrorHandler(ErrorHandler(isRequestInProgressErrorHandler, 0))
                                .withSuccessHandler(SuccessHandler(isRequestInProgressSuccessHandler, 1))
                                .go()
                        }
                    }
                    TargetableType.CHAT -> {
                        targetable.chat?.let {
                            // lifecycleScope ties the coroutine to the dialog's lifecycle, so it
                            // is cancelled once that lifecycle is destroyed.
                            payload.lifecycleScope.launch { ChatDialogCoroutine(payload, it, isRequestInProgressSuccessHandler, isRequestInProgressErrorHandler)() }
                        }
                    }
                    TargetableType.COMMENT -> {
                        // The post is selected by the comment's postId, and the comment id only
                        // sets the scroll target within that post.
                        targetable.comment?.let { pinnedComment ->
                            ContentController.selectPostId(pinnedComment.postId)
                                .withScrollToCommentId(pinnedComment.id)
                                .withErrorHandler(ErrorHandler(isRequestInProgressErrorHandler, 1))
                                .withSuccessHandler(SuccessHandler(isRequestInProgressSuccessHandler, 0))
                                .go()
                        }
                    }
                    TargetableType.NONE, TargetableType.SPACE, TargetableType.BUNDLE, TargetableType.SPACES_COLLECTION -> {
                    }
                }
            }
            // Swaps the placeholder child for the recycler in the parent container. Note that
            // third holds the recycler and second holds the placeholder.
            9 -> run {
                val parentComponent = first as ContainerComponent
                val views = third as RecyclerComponent
                val placeholderComponent = second as PlaceholderComponent
                parentComponent.replaceChild(placeholderComponent, views)
            }
            // Navigates to the tapped item's space with a drawer callback bound to the same view
            // model. The next branch does the same for the smaller data type, with a different
            // callback code.
            10 -> {
                val item = second as SolmeBex
                val model = first as NavigationDrawerViewModel
                model.handleNavigation(
                    NavigateToSpace(item.id, DrawerNavCallback(model, 17))
                )
                val state = third as SolmeBexItemState
                if (state.activityIndicatorState != null) {
                    val type = ObjectType.MEMBER_FUNNEL
                } else {
                    val type = ObjectType.MEMBER_FUNNEL
                }
                state.id
            }
            11 -> {
                val item = second as SolmeBexTinyData
                val model = first as NavigationDrawerViewModel
                model.handleNavigation(
                    NavigateToSpace(item.id, DrawerNavCallback(model, 18))
                )
                val state = third as SolmeBexItemState
                if (state.activityIndicatorState != null) {
                    val type = ObjectType.MEMBER_FUNNEL
                } else {
                    val type = ObjectType.MEMBER_FUNNEL
                }
                state.id
            }
            // The reaction string in third is applied to the message whose id comes from the
            // conversation in second.
            12 -> run {
                (first as BaseConversationDetailFragment).viewModel.conversation
                    .updateMessageReaction(
                        (second as Conversation).messageData.id,
                        third as String
                    )
            }
            // The emoji picker is opened before the small dialog is dismissed, and both act on
            // objects passed in.
            13 -> run {
                (first as BaseConversationDetailFragment).handleOpenEmojiPicker(second as Conversation)
                (third as SmallDialogScope).dismiss()
            }
            // The guessed location is cleared on the user object first. The loading flag is then
            // raised, and the launched coroutine receives that same flag.
            14 -> {
                val isLocationLoading = third as MutableState<Boolean>
                (first as User).clearGuessedLocation()
                isLocationLoading.value = true
                (second as CoroutineScope).launch { AvatarClearCoroutine(isLocationLoading)() }
            }
            15 -> run {
                val member = second as Person
                val networkScope = third as MNUserScope
                (first as CoroutineScope).launch { PersonScopeCoroutine(member, networkScope)() }
            }
            // The network id is read from the user scope at click time and passed with the person
            // to the options dialog.
            16 -> {
                DialogUtil.showMemberMoreOptions(
                    first as Person,
                    (second as MNUserScope).network.id,
                    FollowMoreOptionsCallback(third as FollowButtonState, 2)
                )
            }
            // When the fragment's space is a Network, this starts the private sign-up onboarding
            // strategy and sets a return intent whose popup-cancelled extra is false. For any
            // other space it requests an invite by the space id. The button model is passed to
            // both the success and error callbacks, so either path can update the button.
            17 -> run {
                Timber.d("Clicked Request Access")
                val fragment = first as BaseAboutFragment
                if (fragment.space is Network) {
                    ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.PRIVATE_SIGN_UP)
                    val intent = Intent().putExtra("Key::popup_cancelled", false)
                    FragmentNavigator.setReturnIntent(intent)
                } else {
                    val id = fragment.space.id
                    val space = third as OwnableSpace
                    val model = second as LegacyButtonModel
                    NetworkPresenter.requestInviteForSpace(
                        fragment,
                        id,
                        InviteCallback(model, space, 23, fragment),
                        RequestErrorCallback(model, fragment, 1)
                    )
                }
            }
            18 -> run {
                // Checks whether the current network has a collection whose id equals the
                // destination's entityId. If it does, that collection opens; otherwise the default
                // destination opens. Either way the completion callback in third is passed on.
                val selectedId = Network.current().solmeBexCollections.any {
                    it.id == (first as StickyNavigationDestination).entityId
                }
                val fragment = second as MainContainerFragment
                if (selectedId) {
                    fragment.openSolmeBexCollection((first as StickyNavigationDestination).entityId, third as Function0<Unit>)
                } else {
                    fragment.openDefaultDestination(third as Function0<Unit>)
                }
            }
            // first is an adapter position, and -1 or lower means nothing happens. Example: first
            // = 1 inserts at 1 and refreshes row 0. first = 0 inserts at 0 and marks the gallery
            // model dirty. Any other index only inserts.
            19 -> {
                val focused = (first as Int) > -1
                if (focused) {
                    val area = second as GlobalLiveGalleryComponent
                    // first is already smart-cast to Int by the cast above, so it can go straight
                    // to the adapter.
                    area.componentAdapter.notifyItemInserted(first)
                    if (first == 0) {
                        val model = third as GlobalLiveGalleryModel
                        model.markDirty()
                    }

                    if (first == 1) {
                        area.componentAdapter.notifyItemChanged(0)
                    }
                }
            }
            20 -> run {
                val model = first as MFASettingsFragmentModel
                // The confirm button is put into its loading state before the reset coroutine is
                // launched, so it shows loading while the request runs.
                model.setMFAResetConfirmationButtonLoading(true)
                val scope = third as SmallDialogScope
                val coroutine = MfaResetCoroutine(model, scope)
                (second as CoroutineScope).launch { coroutine() }
            }
            // The flag is set to true before the item content lambda runs with the given
            // LazyItemScope.
            21 -> {
                (third as MutableState<Boolean>).value = true
                (first as (LazyItemScope) -> Unit).invoke(second as LazyItemScope)
            }
            else -> {
                // Profile photo button. With the default avatar, this opens the camera and passes
                // a callback holding the fragment model and the button. Otherwise it hides the
                // avatar notice and clears the avatar on the current user. It then marks the
                // button busy and commits the change with success and error callbacks.
                val button = second as ButtonModel
                if (User.current().isDefaultAvatar) {
                    (first as ExternalAccountManagementFragmentModel).launchProfilePhotoCamera(
                        true,
                        ProfilePhotoCallback(
                            first,
                            button,
                            3
                        )
                    )
                } else {
                    (first as ExternalAccountManagementFragmentModel).avatarNoticeModel.gone()
                    val user = User.current()
                    // The avatar is cleared on the local user object before commitChanges is
                    // called, so the commit carries the cleared avatar.
                    user.clearAvatar()
                    button.markBusy()

                    user.commitChanges(
                        third as SubscriptionHandler,
                        ProfileCommitSuccess(button, 2),
                        ButtonCallback(button, 11)
                    )
                    // The button text is updated right after commitChanges returns, not inside
                    // either callback. first is already smart-cast to the fragment model by the
                    // earlier cast.
                    first.updateAddDeleteProfilePhotoButtonText(
                        button,
                        true
                    )
                    // markDirty comes after both markBusy and the text change, so the button is
                    // marked dirty with its busy state and new text already set.
                    button.markDirty()
                }
            }
        }
        return Unit
    }

    /** The form with one value; the others are null. */
    constructor(first: Any?, callArity: Int) : this(first, null, callArity, null)
}
