package com.syrino.android.features.content.shared.data

import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard

/** A quick post being written, or an existing one being edited. */
class DraftQuickPost(owningSpaceTag: Tag?, fallbackSpaceTag: Tag, editedPost: PostCard? = null) :
    DraftPost<PostCard?>("discussion", owningSpaceTag, fallbackSpaceTag, editedPost) {
    /** Whether the post asks the space a question. */
    var isQuestion: Boolean = false
        private set

    fun setupQuestion() {
        isQuestion = true
    }

    companion object {
        /** A new quick post in [space]. */
        @JvmStatic
        fun createForSpace(space: Tag) = DraftQuickPost(space, space)
    }
}
