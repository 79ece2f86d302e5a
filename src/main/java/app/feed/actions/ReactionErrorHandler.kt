/*
 * Reverts a post's reaction state after a failed reaction request, then calls onComplete. It calls
 * processReactionUpdate on the card's current reactions with the negation of wasSelected and
 * stores the result back on the card. Type 0 and every other type differ only in the log message.
 */
package app.feed.actions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.reactions.helpers.processReactionUpdate

import java.io.Serializable

import timber.log.Timber

/**
 * Handles a failed reaction request by reverting the local reaction state of the post.
 * [type] 0 reports a failed delete, any other value a failed update.
 */
class ReactionErrorHandler(
    private val type: Int,
    private val card: PostCard,
    private val reactionKey: String,
    private val reactionValue: String,
    private val onComplete: () -> Unit,
    private val wasSelected: Boolean
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(it: Any?) {
        // The argument must be a CommandError. Any other value, null included, makes this cast
        // throw before card.reactions is changed or onComplete runs.
        val error = it as CommandError

        when (type) {
            0 -> {
                Timber.w("Failed to delete reaction: " + error.message)
                val reactions = card.reactions
                // Only card.reactions is replaced. reactionKey and reactionValue pass through
                // unchanged, and wasSelected is inverted.
                card.reactions = processReactionUpdate(
                    reactions,
                    reactionKey,
                    reactionValue,
                    !wasSelected
                )
            }
            else -> {
                Timber.w("Failed to update reaction: " + error.message)
                val reactions = card.reactions
                card.reactions = processReactionUpdate(
                    reactions,
                    reactionKey,
                    reactionValue,
                    !wasSelected
                )
            }
        }

        // This runs after the reassignment in either branch, so the callback sees the reverted
        // reactions.
        onComplete.invoke()
    }
}
