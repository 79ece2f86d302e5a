package com.syrino.android.features.feed.screens

import com.syrino.android.features.content.shared.data.Comment

/** The screen that deletes comments the member chose to delete from a comment's menu. */
interface CommentEditHost {
    fun deleteComment(comment: Comment)
}
