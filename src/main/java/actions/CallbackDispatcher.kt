/*
 * Runs one of fifteen callback bodies picked by caseId, applying the call argument p1 together
 * with three captured values whose types depend on the case. Each branch casts p1 and the captured
 * values on entry, so mismatched arguments throw ClassCastException when the callback fires. The
 * cases update reactions on posts, comments and messages, handle emoji picks, add rows to lazy
 * lists, set chip semantics, launch a scroll to a target, route and rewrite Coil image states,
 * switch fragment tabs, and drive a space join button. Case 9 returns an image state; every other
 * case returns Unit.
 */
package actions

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.testTag

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.data.constants.TargetableType
import com.syrino.android.extensions.toHexString
import com.syrino.android.features.content.posts.global.components.SpaceSelectionEmptyContent
import com.syrino.android.features.content.posts.global.components.SpaceSelectionItem
import com.syrino.android.features.content.shared.setButtonEnabled
import com.syrino.android.features.content.shared.showJoinViaAboutPageDialog
import com.syrino.android.features.customfields.models.CustomFieldScrollTargetState
import com.syrino.android.features.profile.screens.ScrollToTargetBlock
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.ui.components.drilldownselection.CustomItemContent
import com.syrino.android.ui.components.semantics.semanticBackgroundColor
import com.syrino.android.ui.components.semantics.semanticRightBorderColor
import com.syrino.android.ui.components.semantics.semanticTextColor

import fields.CustomFieldRowContent
import handlers.BundleCallbacks
import promo.ButtonState
import promo.ButtonStateCallbacks
import promo.SpaceJoinCallbacks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs one of several callback bodies, chosen by [caseId], on the given argument.
 */
class CallbackDispatcher(
    val firstArg: Any?,
    val secondArg: Any?,
    val caseId: Int,
    val thirdArg: Any?
) : Function1<Any?,kotlin.Any?> {
    /**
     * Each branch returns, and any caseId outside 0..13, including negatives, goes to the
     * join-button branch at the end.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (caseId) {
            0 -> {
                val reactionType = p1 as kotlin.String
                val post = firstArg as com.syrino.android.features.feed.models.PostCard
                val callback = secondArg as MNConsumer<*>
                val dialog = thirdArg as com.syrino.android.ui.dialogs.compose.SmallDialogScope
                // toMutableList produces a fresh MutableList from the repository result, which
                // updateReactions receives along with the chosen reaction type.
                val selfReactionTypes = UserReactionsRepository.getReactionsByTypeAndId(
                    TargetableType.POST, post.postId
                ).toMutableList()
                // Completion is routed through a DialogResultDispatcher that holds both the
                // caller's consumer and the dialog.
                post.updateReactions(
                    reactionType,
                    selfReactionTypes,
                    DialogResultDispatcher(callback, dialog, 0)
                )
                return kotlin.Unit
            }

            1 -> {
                val scope = p1 as androidx.compose.foundation.lazy.LazyListScope
                val data = firstArg as com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel<*>
                @Suppress("UNCHECKED_CAST")
                val extractId = secondArg as kotlin.Function1<kotlin.Any?, kotlin.Any?>
                @Suppress("UNCHECKED_CAST")
                val id = thirdArg as @Composable (com.syrino.android.ui.components.drilldownselection.DrilldownRendererData) -> Unit
                val searchText = data.searchModel.textFieldState.text.toString()

                // A custom item is considered only when custom items are allowed and the search
                // text is not blank; whitespace-only text counts as blank.
                val allowCustomItems = data.allowCustomItems.value
                // A custom item is offered only when allowed and the search text isn't blank
                if (allowCustomItems && searchText.isNotBlank()) {
                    // Compares each loaded item's extracted id with the search text using plain
                    // equality, so it is case-sensitive: searching "Blue" when an item's id is
                    // "blue" finds no match and the custom item is still added.
                    val customItemExists =
                        data.pageableModel.any { extractId(it) == searchText }

                    // Only offer the custom item if no loaded item matches the search text
                    if (!customItemExists) {
                        scope.item {
                            CustomItemContent(data, searchText, id)
                        }
                    }
                }
                return kotlin.Unit
            }

            2 -> {
                // A null binder skips both population and rendering, leaving the component
                // untouched.
                @Suppress("UNCHECKED_CAST")
                val componentBinder =
                    firstArg as (com.syrino.android.ui.components.recycler.ComponentBinder<kotlin.Any?, com.syrino.android.ui.components.todo.base.BaseComponent<*, *>>)?
                if (componentBinder != null) {
                    val component = secondArg as com.syrino.android.ui.components.todo.base.BaseComponent<*, *>
                    // The component is populated with thirdArg before renderAndPopulate is called.
                    componentBinder.populateComponent(component, thirdArg)
                    component.renderAndPopulate()
                }
                return kotlin.Unit
            }

            3 -> {
                val emoji = p1 as kotlin.String
                val emojiPickerDialog = firstArg as com.syrino.android.features.reactions.screens.EmojiPickerDialog
                // The dialog is told about the emoji first, then the pick is recorded as recent,
                // and only then is the dialog dismissed.
                emojiPickerDialog.onEmojiSelected(emoji)

                val model = secondArg as com.syrino.android.features.reactions.models.CustomEmojiPickerModel
                model.recentEmojiProvider.recordSelection(emoji)

                val dialogScope = thirdArg as com.syrino.android.ui.dialogs.compose.SmallDialogScope
                dialogScope.dismiss()
                return kotlin.Unit
            }

            4 -> {
                val semanticsPropertyReceiver = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                // The test tag is fixed, while both colour strings come from the captured
                // arguments.
                semanticsPropertyReceiver.testTag = "Chip Component"

                val setSemanticBackgroundColor = firstArg as kotlin.String
                semanticsPropertyReceiver.semanticBackgroundColor = setSemanticBackgroundColor

                val setSemanticTextColor = secondArg as kotlin.String
                semanticsPropertyReceiver.semanticTextColor = setSemanticTextColor

                val chipModel = thirdArg as com.syrino.android.ui.compose.components.chip.ChipModel
                // The right border colour is set only when the chip has a colour bar; otherwise
                // that property is left unset.
                if (chipModel.colorBar != null) {
                    val colorBarInHex = chipModel.colorBar!!.toHexString()
                    semanticsPropertyReceiver.semanticRightBorderColor = colorBarInHex
                }
                return kotlin.Unit
            }

            5 -> {
                val emoji = p1 as kotlin.String

                val fragment =
                    firstArg as com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
                // The reaction goes to the Conversation held in secondArg, and the dialog is
                // dismissed afterward.
                fragment.updateMessageReaction2(
                    secondArg as com.syrino.android.features.chat.data.Conversation, emoji
                )

                val dialog = thirdArg as com.syrino.android.ui.dialogs.compose.SmallDialogScope
                dialog.dismiss()

                return kotlin.Unit
            }

            6 -> {
                val reactionType = p1 as kotlin.String
                val commentModel = firstArg as com.syrino.android.features.detail.comments.components.CommentModel
                // secondArg serves both as the mutable list handed to updateReactions and as the
                // second argument to refreshReactions.
                @Suppress("UNCHECKED_CAST")
                commentModel.comment.updateReactions(
                    reactionType,
                    secondArg as MutableList<String>,
                    MNConsumer {
                        (thirdArg as com.syrino.android.features.detail.comments.components.CommentComponent).refreshReactions(
                            commentModel.comment.reactions,
                            secondArg
                        )
                    })

                // The component refreshes right away here and again whenever the completion
                // consumer above is called.
                val commentComponent = thirdArg as com.syrino.android.features.detail.comments.components.CommentComponent
                commentComponent.refreshReactions(
                    commentModel.comment.reactions, secondArg
                )
                return kotlin.Unit
            }

            7 -> {
                val layoutCoordinates = p1 as androidx.compose.ui.layout.LayoutCoordinates
                val scope = firstArg as kotlinx.coroutines.CoroutineScope
                val scrollState =
                    secondArg as androidx.compose.foundation.ScrollState
                val scrollTargetState =
                    thirdArg as com.syrino.android.features.profile.models.ScrollTargetState
                // The scroll runs inside a coroutine launched in the captured scope, so this
                // callback returns before the scroll finishes.
                scope.launch {
                    ScrollToTargetBlock(layoutCoordinates, scrollState, scrollTargetState)
                }
                return kotlin.Unit
            }

            8 -> {
                // Each state goes to its own optional callback: Loading to firstArg, Success to
                // secondArg, Error to thirdArg; a null callback is skipped, and Empty does
                // nothing.
                val state = p1 as coil.compose.AsyncImagePainter.State
                if (state is coil.compose.AsyncImagePainter.State.Loading) {
                    @Suppress("UNCHECKED_CAST")
                    val callback =
                        firstArg as kotlin.Function1<coil.compose.AsyncImagePainter.State.Loading, kotlin.Unit?>?
                    if (callback != null) {
                        callback.invoke(state)
                    }
                } else if (state is coil.compose.AsyncImagePainter.State.Success) {
                    @Suppress("UNCHECKED_CAST")
                    val callback =
                        secondArg as kotlin.Function1<coil.compose.AsyncImagePainter.State.Success, kotlin.Unit?>?
                    if (callback != null) {
                        callback.invoke(state)
                    }
                } else if (state is coil.compose.AsyncImagePainter.State.Error) {
                    @Suppress("UNCHECKED_CAST")
                    val callback =
                        thirdArg as kotlin.Function1<coil.compose.AsyncImagePainter.State.Error, kotlin.Unit?>?
                    if (callback != null) {
                        callback.invoke(state)
                    }
                } else if (state is coil.compose.AsyncImagePainter.State.Empty) {
                } else {
                    // Reached only by a State subtype other than the four checked above.
                    throw kotlin.NoWhenBranchMatchedException()
                }
                return kotlin.Unit
            }

            9 -> {
                val state = p1 as coil.compose.AsyncImagePainter.State
                val onLoadPainter = firstArg as androidx.compose.ui.graphics.painter.Painter?
                if (state is coil.compose.AsyncImagePainter.State.Loading) {
                    // For Loading, the painter is replaced with onLoadPainter when one is given;
                    // copy keeps the rest of the state.
                    return if (onLoadPainter != null) state.copy(
                        painter = onLoadPainter
                    ) else state
                } else if (state is coil.compose.AsyncImagePainter.State.Error) {
                    // Errors caused by NullRequestDataException use the painter in secondArg, all
                    // other errors use the one in thirdArg, and a missing painter leaves the state
                    // unchanged.
                    return if (state.result.throwable is coil.request.NullRequestDataException) {
                        val alternativeResourcePainter =
                            secondArg as androidx.compose.ui.graphics.painter.Painter?
                        if (alternativeResourcePainter != null) state.copy(
                            painter = alternativeResourcePainter
                        ) else state
                    } else {
                        val onErrorPainter = thirdArg as androidx.compose.ui.graphics.painter.Painter?
                        if (onErrorPainter != null) state.copy(
                            painter = onErrorPainter
                        ) else state
                    }
                } else {
                    // Success and Empty states pass through unchanged.
                    return state
                }
            }

            10 -> {
                val fragment = p1 as com.syrino.android.ui.fragments.MBFragment
                timber.log.Timber.Forest.d("'" + (firstArg as SolmeBex).name + "' Switching to event tab: " + secondArg)

                // The tab switches only when the fragment is an EventsFragment, but thirdArg is
                // invoked for any fragment type.
                if (fragment is com.syrino.android.features.events.screens.EventsFragment) {
                    fragment.switchToChild(secondArg as kotlin.String)
                }
                (thirdArg as Function0<*>).invoke()
                return kotlin.Unit
            }

            11 -> {
                val fragment = p1 as com.syrino.android.ui.fragments.MBFragment

                timber.log.Timber.Forest.d(
                    "'" + (firstArg as SolmeBex).name + "' Switching to member list tab: " + secondArg
                )
                // As with the event tab, only SpaceMembersFragment switches, while thirdArg always
                // runs.
                if (fragment is com.syrino.android.features.members.screens.SpaceMembersFragment) {
                    fragment.switchToTab(secondArg as com.syrino.android.features.members.screens.SpaceMembersFragment.MemberListType)
                }
                (thirdArg as Function0<*>).invoke()

                return kotlin.Unit
            }

            12 -> {
                val scope = p1 as androidx.compose.foundation.lazy.LazyListScope
                @Suppress("UNCHECKED_CAST")
                val pageableModel =
                    firstArg as com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel<com.syrino.android.features.customfields.models.CustomField>

                // Every item in the pageable model becomes one row keyed by its id; Compose
                // requires these keys to be unique within the list.
                @Suppress("UNCHECKED_CAST")
                for (item in pageableModel.pageableModel as com.syrino.android.data.contracts.IndexablePageableModel<com.syrino.android.features.customfields.models.CustomField>) {

                    // A row is highlighted only when the state is HIGHLIGHTED and its
                    // customFieldId equals the item's id; for example, HIGHLIGHTED with id 42
                    // highlights only the row for item 42. Because of &&, the second cast runs
                    // only after the is check passes.
                    val isHighlighted =
                        (secondArg as com.syrino.android.features.customfields.models.CustomFieldScrollTargetState) is CustomFieldScrollTargetState.HIGHLIGHTED && item.id == (secondArg as com.syrino.android.features.customfields.models.CustomFieldScrollTargetState.HIGHLIGHTED).customFieldId

                    scope.item(key = item.id) {
                        CustomFieldRowContent(isHighlighted, item, thirdArg as (kotlin.Any) -> kotlin.Unit)
                    }
                }
                return kotlin.Unit
            }

            13 -> {
                val scope = p1 as androidx.compose.foundation.lazy.LazyListScope
                val model = firstArg as com.syrino.android.features.content.posts.global.components.SpaceSelectionModel

                // The empty view requires both a zero count and no fetch in progress; with a count
                // of 0 while fetching, the else path runs and lists the current spaces.
                if (model.pageableModel.count == 0 && !model.pageableModel.nextPageLoadStrategy.isFetching) {
                    scope.item { SpaceSelectionEmptyContent() }
                } else {
                    val spaces = model.pageableModel.spaces
                    // Each space row is keyed by its id, and the captured transition and
                    // visibility scopes are passed to every row.
                    scope.items(spaces, key = { it.id }) { space ->
                        SpaceSelectionItem(space, model, secondArg as SharedTransitionScope, thirdArg as AnimatedVisibilityScope)
                    }
                }
                return kotlin.Unit
            }

            else -> {
                val buttonState = p1 as ButtonState
                val spaceScope = firstArg as MNSpaceScope
                // Checks whether the user already holds the bundle of the space's suggested plan;
                // this decides which of the three join paths runs.
                val hasAcquiredBundle = spaceScope.user.hasAcquiredBundle(
                    spaceScope.space.suggestedPlan.bundleId
                )
                @Suppress("UNCHECKED_CAST")
                val buttonEnabledState = secondArg as MutableState<kotlin.Boolean>
                if (hasAcquiredBundle) {
                    // A user who already holds the bundle joins directly, with callbacks sharing
                    // the same button enabled state.
                    spaceScope.space.join(
                        FragmentNavigator.subscriptionHandler,
                        SpaceJoinCallbacks(spaceScope, buttonEnabledState, 0),
                        ButtonStateCallbacks(buttonEnabledState, buttonState, 2)
                    )
                } else if (spaceScope.user.isLimitedMember) {
                    // A limited member gets the join-via-about-page dialog; no join or bundle
                    // request is made.
                    spaceScope.showJoinViaAboutPageDialog()
                } else {
                    // Otherwise the button for this state's type is set to enabled before the
                    // bundle is requested.
                    setButtonEnabled(
                        buttonEnabledState,
                        buttonState.type,
                        true
                    )
                    val subscriptionHandler = FragmentNavigator.subscriptionHandler
                    val bundleId = spaceScope.space.suggestedPlan.bundleId
                    val coroutineScope = thirdArg as CoroutineScope
                    // The bundle is fetched with a null third argument, and its results go to
                    // BundleCallbacks, which holds the coroutine scope, space scope and button
                    // state.
                    NetworkPresenter.getBundle(
                        subscriptionHandler,
                        bundleId,
                        null,
                        BundleCallbacks(
                            22,
                            coroutineScope,
                            spaceScope,
                            buttonEnabledState,
                            buttonState
                        ),
                        ButtonStateCallbacks(buttonEnabledState, buttonState, 5)
                    )
                }
                return kotlin.Unit
            }
        }
    }
}
