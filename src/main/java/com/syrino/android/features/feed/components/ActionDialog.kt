package com.syrino.android.features.feed.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.reactions.data.UserReactionsRepository
import com.syrino.android.features.reactions.helpers.processReactionUpdate
import com.syrino.android.ui.utils.DialogUtil

object ActionDialog {
    /**
     * Reacts to the content with the emoji, or takes the member's reaction back when they had
     * reacted with it: the content shows the change at once, and it is rolled back when the server
     * refuses it.
     */
    @JvmStatic
    fun onAddReactionClicked(emoji: String?, targetable: BaseTargetable) {
        if (emoji == null) return
        val type = targetable.targetableType
        val id = targetable.targetableId
        val previousReactions = targetable.reactions
        val previousMine = UserReactionsRepository.getReactionsByTypeAndId(type, id)
        val reacted = previousMine.any { it.baseEmoji == emoji }
        targetable.reactions = processReactionUpdate(previousReactions, emoji, emoji, reacted)
        UserReactionsRepository.setReactions(
            type, id,
            if (reacted) previousMine.filterNot { it.baseEmoji == emoji } else previousMine + Reaction(emoji, mapOf(emoji to 1), 1)
        )
        targetable.onReactionsChanged()
        NetworkPresenter.updatePostReaction(null, id, emoji, !reacted, null, MNConsumer { error ->
            targetable.reactions = previousReactions
            UserReactionsRepository.setReactions(type, id, previousMine)
            targetable.onReactionsChanged()
            DialogUtil.showError(error)
        })
    }
}
