package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A post's detail screen: its comments, listed by [adapter]. */
open class PostDetailFragment : FullComponentFragment() {
    val comments = mutableListOf<Comment>()
    val adapter by lazy { PostCommentsAdapter(this) }

    /** A tap on a comment's action bar highlights the comment. */
    val touchHandler = MNConsumer<CommentModel> { it.toggleHighlight(true) }

    /** Shows the post and its comments as they now are. */
    fun refreshDetail() = adapter.notifyDataSetChanged()

    /** A reply was deleted: it leaves the list. */
    fun onReplyDeleted(reply: Comment) {
        comments.removeAll { it.id == reply.id }
        if (editingComment?.id == reply.id || replyingTo?.id == reply.id) clearComposerTarget()
        adapter.notifyDataSetChanged()
    }

    /** The space the post belongs to: its hosts and moderators may edit and delete any comment. */
    fun hostSpace(): com.syrino.android.data.models.Tag = comments.first().card.owningSpaceTag

    /** The comment being edited in the composer, or the one being replied to. */
    var editingComment: Comment? = null
        private set
    var replyingTo: Comment? = null
        private set

    open fun edit(comment: Comment) {
        replyingTo = null
        editingComment = comment
    }

    open fun replyTo(comment: Comment) {
        editingComment = null
        replyingTo = comment
    }

    /** The composer is done with the comment edited or replied to. */
    fun clearComposerTarget() {
        editingComment = null
        replyingTo = null
    }
}
