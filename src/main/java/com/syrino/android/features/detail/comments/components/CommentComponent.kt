package com.syrino.android.features.detail.comments.components

import com.syrino.android.R
import com.syrino.android.databinding.ComponentCommentBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A comment: its author, its text and the reactions to it, the member's own marked. */
class CommentComponent(model: CommentModel) : BaseComponent<CommentComponent, CommentModel>(model) {
    private var reactions: Map<String, Int> = model.comment.reactions
    private var currentUserReactions: List<String> = emptyList()

    override fun getLayoutResource(): Int = R.layout.component_comment

    override fun onPopulateView() {
        val binding = ComponentCommentBinding.bind(rootView)
        binding.commentAuthor.text = model.comment.author.fullName
        binding.commentText.text = model.comment.text
        binding.commentReactions.text = reactions.entries.joinToString(" ") { (emoji, count) ->
            if (emoji in currentUserReactions) "[$emoji $count]" else "$emoji $count"
        }
    }

    /** Shows [reactions] (a count per emoji), marking the member's own. */
    fun refreshReactions(reactions: Map<String, Int>, currentUserReactions: List<String>) {
        this.reactions = reactions
        this.currentUserReactions = currentUserReactions.toList()
        renderAndPopulate()
    }

    /** The comment's place in its thread: the bar at its left shows while it is highlighted. */
    val commentThreadBinding: com.syrino.android.databinding.ComponentCommentThreadBinding by com.syrino.android.ui.components.todo.base.AutoComponentViewBinding(this) {
        com.syrino.android.databinding.ComponentCommentThreadBinding.bind(it)
    }
}
