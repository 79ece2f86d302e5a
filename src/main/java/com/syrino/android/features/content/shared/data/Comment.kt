package com.syrino.android.features.content.shared.data

import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable

/** A comment on a post. */
class Comment(val id: Long, val card: PostCard, val author: Person, val text: String) : Serializable {
    val isUserComment: Boolean get() = author.id == User.current().id

    /** The id of the post the comment is on. */
    val postId: Long get() = card.id

    /** Comments here have no replies: each one heads its own thread. */
    val isParent: Boolean get() = true

    /** How many members reacted with each emoji. */
    var reactions: Map<String, Int> = emptyMap()

    /**
     * Reacts with the emoji, or takes the member's reaction back when [currentUserReactions] holds it:
     * the comment and the list show it at once, [onUpdated] runs when the server took it, and a
     * refusal puts both back and is shown to the member.
     */
    fun updateReactions(emoji: String, currentUserReactions: MutableList<String>, onUpdated: com.syrino.android.app.callbacks.MNConsumer<Comment>) {
        val add = emoji !in currentUserReactions
        val previousReactions = reactions
        val previousMine = currentUserReactions.toList()
        val count = (reactions[emoji] ?: 0) + if (add) 1 else -1
        reactions = if (count > 0) reactions + (emoji to count) else reactions - emoji
        if (add) currentUserReactions.add(emoji) else currentUserReactions.remove(emoji)
        com.syrino.android.app.network.NetworkPresenter.updateCommentReaction(null, id, emoji, add,
            com.syrino.android.app.callbacks.MNAction { onUpdated.accept(this) },
            com.syrino.android.app.callbacks.MNConsumer { error ->
                reactions = previousReactions
                currentUserReactions.clear()
                currentUserReactions.addAll(previousMine)
                onUpdated.accept(this)
                com.syrino.android.ui.utils.DialogUtil.showError(error)
            })
    }

    /** When the comment was last changed (its video attached, for one). */
    var updatedAt: java.time.ZonedDateTime = java.time.ZonedDateTime.now()

    /** When the server expects the comment's video to be processed; null when none is being processed. */
    var predictedCompletionTime: java.time.ZonedDateTime? = null
}
