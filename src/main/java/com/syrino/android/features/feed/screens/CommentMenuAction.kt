package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.detail.comments.components.CommentModel

/**
 * Merged lambda of a comment's "more" menu. Built as (model, fragment): edit the comment in the post detail's
 * composer. Built as (fragment, model): reply to it.
 */
class CommentMenuAction private constructor(
    private val model: CommentModel,
    private val fragment: PostDetailFragment,
    private val reply: Boolean,
) : MNAction {
    constructor(model: CommentModel, fragment: PostDetailFragment) : this(model, fragment, false)

    constructor(fragment: PostDetailFragment, model: CommentModel) : this(model, fragment, true)

    override fun runThrows() {
        if (reply) fragment.replyTo(model.comment) else fragment.edit(model.comment)
    }
}
