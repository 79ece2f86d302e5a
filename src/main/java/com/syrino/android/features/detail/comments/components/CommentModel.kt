package com.syrino.android.features.detail.comments.components

import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A comment shown under a post; highlighted while a thread points at it. */
class CommentModel(val comment: Comment) : BaseComponentModel<CommentModel>() {
    var isHighlighted: Boolean = false
        private set

    fun toggleHighlight(highlighted: Boolean): CommentModel = apply { isHighlighted = highlighted }.markDirty()

    /** What a tap on the comment's action bar runs. */
    var onActionBarClickHandler: com.syrino.android.app.callbacks.MNConsumer<CommentModel>? = null
        private set

    fun setOnActionBarClickHandler(handler: com.syrino.android.app.callbacks.MNConsumer<CommentModel>?): CommentModel = apply { onActionBarClickHandler = handler }
}
