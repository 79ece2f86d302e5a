/*
 * Handles reaction events on a post card, with the mode set at construction deciding how the
 * argument is read. Modes 0 and 2 update the post's reactions from an emoji String or an
 * EmojiReactionData, then redraw the card. Mode 1 forwards a click to the card. Any other mode
 * opens a dialog listing users who reacted with that emoji.
 */
package app.feed.postcard

import com.syrino.android.data.constants.TargetableType
import com.syrino.android.features.chat.compose.models.PostUsersReactionsPageableModel
import com.syrino.android.features.chat.compose.screens.UsersReactionsDialog
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.features.reactions.data.UserReactionsRepository

class PostCardReactionHandler(
    val composite: PostCardComposite<*, *, *>,
    val mode: Int
) : Function1<Any, Unit> {
    override fun invoke(action: Any) {
        when (mode) {
            0 -> {
                val reaction = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, composite.postCard.postId).toMutableList()
                // The same mutable list goes to updateReactions and to the callback, and the view
                // is redrawn right after. Modes 0 and 2 differ only in argument type and the
                // callback's mode number.
                composite.postCard.updateReactions(action as String, reaction, ReactionUpdateCallback(composite, reaction, 1))

                composite.updateReactions(composite.postCard.reactions, reaction)
            }
            1 -> {
                composite.onCardClicked()
            }
            2 -> {
                val reaction = UserReactionsRepository.getReactionsByTypeAndId(TargetableType.POST, composite.postCard.postId).toMutableList()
                composite.postCard.updateReactions((action as EmojiReactionData).baseEmoji, reaction, ReactionUpdateCallback(composite, reaction, 0))

                composite.updateReactions(composite.postCard.reactions, reaction)
            }
            else -> {
                // The emoji is passed both to the dialog and to its pageable model, which is
                // scoped to this post and its owning space.
                UsersReactionsDialog(
                    (action as EmojiReactionData).baseEmoji,
                    PostUsersReactionsPageableModel().apply {
                        this.spaceId = composite.postCard.owningSpaceId
                        this.postId = composite.postCard.postId
                        this.baseEmoji = action.baseEmoji
                    }
                ).show()
            }
        }
    }
}
