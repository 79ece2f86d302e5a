package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData

/** A post's detail: the comments fetched around a target comment, and the reply threads opened under them. */
class PostDetail(val postId: Long) {
    var comments: List<CommentData> = emptyList()
        private set

    /** Replies fetched per comment they answer. */
    val childThreads = mutableMapOf<Long, List<CommentData>>()

    fun updateComments(list: ListData) {
        comments = list.items.filterIsInstance<CommentData>()
    }

    fun updateChildComments(parentId: Long, list: ListData) {
        childThreads[parentId] = list.items.filterIsInstance<CommentData>()
    }
}
