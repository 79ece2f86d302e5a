/*
 * Fills a long-press small dialog. A recent-reactions bar appears first, but only when the green
 * room is inactive and the current network enables QUICK_ACCESS_EMOJIS. After it comes one action
 * row for each ActionWithTitle, in list order.
 */
package com.syrino.android.features.chat.fragments

import actions.CallbackDispatcher
import app.ui.actions.ActionDispatcher
import component.factories.DeferredBinder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.reactions.components.RecentReactionsBar
import com.syrino.android.features.reactions.services.AppRecentEmojiProvider
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class LongClickDialogContent(
    val fragment: BaseConversationDetailFragment,
    val conversation: Conversation,
    val actions: List<ActionWithTitle>,
) {
    @Composable
    operator fun invoke(scope: SmallDialogScope) {
        if (!fragment.isGreenRoomActive() && Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.QUICK_ACCESS_EMOJIS)) {
            // Both dispatchers are remembered on fragment, conversation and scope, so they survive
            // recomposition and are rebuilt only when one of those three changes.
            RecentReactionsBar(
                AppRecentEmojiProvider(fragment.viewContext),
                remember(fragment, conversation, scope) { CallbackDispatcher(fragment, conversation, 5, scope) }::invoke,
                remember(fragment, conversation, scope) { ActionDispatcher(fragment, conversation, 13, scope) },
            )
        }
        // Each row's binder is remembered per action; an empty list leaves the dialog with at most
        // the reactions bar.
        for (action in actions) {
            scope.Action(
                action.title,
                remember(action) { DeferredBinder(action, 19) }::invoke,
            )
        }
    }
}
