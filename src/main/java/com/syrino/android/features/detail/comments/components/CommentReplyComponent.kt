/*
 * Pairs a model that holds one string with a row component. The component inflates the reply
 * layout and writes that string into its text view each time the view is populated.
 */
package com.syrino.android.features.detail.comments.components

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentCommentReplyBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [CommentReplyComponent] shows: its [text]. */
class CommentReplyModel(val text: MNString) : BaseComponentModel<CommentReplyModel>()

/** The "Reply" row under a comment; a tap runs the model's click handler. */
class CommentReplyComponent(model: CommentReplyModel) : BaseComponent<CommentReplyComponent, CommentReplyModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 6)() as ComponentCommentReplyBinding }

    override fun getLayoutResource(): Int = R.layout.component_comment_reply

    override fun onPopulateView() {
        // The string is resolved when the view is populated, because reading it needs the view's
        // context.
        binding.commentReplyText.text = model.text.get(viewContext)
    }
}
