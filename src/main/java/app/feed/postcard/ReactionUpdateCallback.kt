package app.feed.postcard

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.reactions.data.EmojiReactionData
import java.io.Serializable

/**
 * Runs once the server took a reaction: the card shows its reactions with the member's own.
 * Mode 1 follows an emoji picked by name, mode 0 a tapped reaction.
 */
class ReactionUpdateCallback(
    val composite: PostCardComposite<*, *, *>,
    val currentUserReactions: MutableList<EmojiReactionData>,
    val mode: Int
) : MNAction, Serializable {
    override fun runThrows() {
        composite.updateReactions(composite.postCard.reactions, currentUserReactions)
    }
}
