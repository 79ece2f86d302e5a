package com.syrino.android.features.detail.comments.components

import com.syrino.android.R
import com.syrino.android.databinding.ComponentCommentThreadBinding
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import android.view.View

/** A comment in a thread: its text, and the bar at its left while it is highlighted. */
class CommentComponent(model: CommentModel) : BaseComponent<CommentComponent, CommentComponent.CommentModel>(model) {
    class CommentModel(val comment: Comment) : BaseComponentModel<CommentModel>() {
        var isHighlighted: Boolean = false
            private set

        fun toggleHighlight(highlighted: Boolean): CommentModel = apply { isHighlighted = highlighted }.markDirty()
    }

    val commentThreadBinding: ComponentCommentThreadBinding by AutoComponentViewBinding(this) { ComponentCommentThreadBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_comment_thread

    override fun onPopulateView() {
        commentThreadBinding.commentText.text = model.comment.text
        commentThreadBinding.leftBar.visibility = if (model.isHighlighted) View.VISIBLE else View.GONE
    }
}
