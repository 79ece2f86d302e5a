/*
 * Builds the rows of a post's more menu inside a SmallDialogScope. Each section checks the card's
 * type and the current user's permissions, then adds an Action whose click handler is a remembered
 * action object wrapping the card and callback. Results from those handlers flow back through
 * callback. The shared counter goes only to the bookmark and mute handlers. Rows are added in a
 * fixed order, from recent reactions down to More, and a Cancel row is added last on every call.
 */
package actions

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.deferred.SwitchedSupplier
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.SiloData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.reactions.components.RecentReactionsBar
import com.syrino.android.features.reactions.services.AppRecentEmojiProvider
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import dispatch.DispatchAction
import postmenu.PostShareAction
import java.util.concurrent.atomic.AtomicInteger

/**
 * feedContext reaches only the two PostMoreAction rows, and context is used only by the emoji
 * provider and the share actions.
 */
@Composable
fun PostMoreMenuContent2(
    scope: SmallDialogScope,
    card: PostCard,
    context: Context,
    callback: MNConsumer<Any?>,
    feedContext: Int,
    counter: AtomicInteger
) {
    // Recent Emoji Reactions
    if (!card.isCourseItem) {
        val currentNetwork = Network.current()
        // The reactions bar needs both reacting enabled on the card and the QUICK_ACCESS_EMOJIS
        // flag on the current network.
        if (card.reactingEnabled && currentNetwork.isFeatureFlagEnabled(TransitionalFeatureFlag.QUICK_ACCESS_EMOJIS)) {
            val source = AppRecentEmojiProvider(context)
            // remember is keyed on card, callback and scope, so the dispatcher is rebuilt only
            // when one of them changes across recompositions. Every row below uses the same
            // pattern with its own keys.
            val onCommit = remember(card, callback, scope) {
                CallbackDispatcher(
                    card,
                    callback,
                    0,
                    scope,
                )
            }
            // Opening the full emoji picker uses mode 1 of MoreMenuDismissAction, which sends
            // result 13 through safeInvoke and then dismisses this menu.
            val closeAction = remember(scope, callback) {
                MoreMenuDismissAction(callback, scope, 1)
            }
            RecentReactionsBar(
                appRecentEmojiProvider = source,
                onEmojiClick = { onCommit(it) },
                onOpenEmojiPicker = closeAction,
            )
        }
    }
    // Comments
    if (!card.isCourseItem || (card is CourseItemCard && card.isCourseLesson && card.commentsEnabled)) {
        // Course items get this row only when they are lessons with comments enabled. The argument
        // order (feedContext, callback, card) selects the comment path of PostMoreAction.
        scope.Action(
            label = MNString.fromStringRes(2131886431),
            action = remember(feedContext, callback, card) {
                PostMoreAction(
                    feedContext,
                    callback,
                    card
                )
            }
        )
    }
    // Event action
    if (card is EventCard) {
        val event = card.event
        val string = MNString.fromStringRes(2131886144).withConditionalDownArrow(event.isRecurring)

        scope.Action(
            label = string,
            action = remember(event) {
                SwitchedSupplier(
                    event,
                    29
                )
            } as () -> Unit
        )
    }
    // Bookmark
    val saveTextRes = if (card.hasCurrentUserBookmarked) {
        2131888454
    } else {
        2131888115
    }
    // For course items, the label argument is the singular silo part for the post's prompt type,
    // taken from the owning space's course feature. Other posts use postTypeFriendly.
    val postSiloPart: Any? = if (card.isCourseItem) {
        SolmeBex.get(card.owningSpaceId)
            .courseFeature
            .getPostSiloPart(
                card.post.promptType,
                SiloData.SiloPart.SINGULAR
            )
    } else {
        card.postTypeFriendly
    }

    scope.Action(
        label = MNString.fromStringRes(saveTextRes, postSiloPart),
        action = remember(
            counter,
            card,
            callback
        ) {
            // Bookmark and mute both use PostActionCallback with the same counter, card and
            // callback; they differ only in the last argument, 3 here and 4 for mute.
            PostActionCallback(
                counter,
                card,
                callback,
                3
            )
        }
    )
    // Mute
    if (!card.isCourseItem) {
        scope.Action(
            label = MNString.fromStringRes(
                when {
                    card.hasCurrentUserMuted -> 2131888452
                    else -> 2131887759
                }, card.postTypeFriendly
            ),
            action = remember(
                counter,
                card,
                callback
            ) {
                PostActionCallback(
                    counter,
                    card,
                    callback,
                    4
                )
            }
        )
    }

    // Messaging RSVPs requires both message permission and RSVPs enabled on the event, while event
    // settings requires only edit-settings permission. The two rows use PostMenuAction with 3 and
    // 1.
    if (card is EventCard) {
        val eventCard: EventCard = card

        // Message RSVPs
        if (eventCard.canCurrentUserMessage && eventCard.event.rsvpEnabled) {
            val string = MNString.fromStringRes(2131888166).withConditionalDownArrow(eventCard.event.isRecurring)

            scope.Action(
                label = string,
                action = remember(card) {
                    PostMenuAction(
                        card,
                        3
                    )
                }
            )
        }
        // Event settings
        if (eventCard.canCurrentUserEditSettings) {
            val string = MNString.fromStringRes(2131886721).withConditionalDownArrow(eventCard.event.isRecurring)
            scope.Action(
                label = string,
                action = remember(card) {
                    PostMenuAction(
                        card,
                        1
                    )
                }
            )
        }
    }
    // Edit
    if (card.canCurrentUserEdit) {
        // Only recurring event cards count as a series. This flag both decorates the label and is
        // passed to ActionDispatcher.
        val isSeriesEventCard: Boolean = card is EventCard && card.event.isRecurring

        scope.Action(
            label = MNString.fromStringRes(2131886586).withConditionalDownArrow(isSeriesEventCard),
            action = remember(card, isSeriesEventCard, callback) {
                ActionDispatcher(
                    0,
                    card,
                    callback,
                    isSeriesEventCard
                )
            } as () -> Unit
        )
    }
    // Editable posts other than pages and introductions
    if (card.canCurrentUserEdit &&
        card.postType != "space_page" &&
        card.postType != "event_page" &&
        card.postType != "introduction"
    ) {
        // The postType comparisons are exact string matches. Any other editable type gets this
        // row, backed by PostMenuAction with 2.
        scope.Action(
            label = MNString.fromStringRes(2131887680),
            action = remember(card) {
                PostMenuAction(
                    card,
                    2
                )
            }
        )
    }
    // Share
    if (card !is CourseItemCard || !card
            .isCourseLesson
    ) {
        // Recurring event cards share through DispatchAction with 4. Every other shareable card
        // uses PostShareAction, which also receives the callback.
        if (card.canCurrentUserShare) {
            if (card is EventCard && card.isRecurring) {
                scope.Action(
                    label = MNString.fromStringRes(2131888196),
                    action = remember(context, card) {
                        DispatchAction(
                            context,
                            card,
                            4
                        )
                    } as () -> Unit
                )
            } else {
                scope.Action(
                    label = MNString.fromStringRes(2131888194),
                    action = remember(context, card, callback) {
                        PostShareAction(
                            context,
                            card,
                            3,
                            callback
                        )
                    }
                )
            }
        }
    }
    // More
    if (!card.isCourseItem) {
        val string = MNString.fromStringRes(2131887676)

        scope.Action(
            label = string,
            action = remember(card, feedContext, callback) {
                // The argument order (card, feedContext, callback) selects mode 0, which opens the
                // additional menu rather than starting a comment.
                PostMoreAction(
                    card,
                    feedContext,
                    callback
                )
            }
        )
    }

    // Cancel is added after all the conditional rows, so it always appears last.
    scope.Cancel()
}
