package com.syrino.android.features.content.shared.data

import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.SharedPrefUtil

/** A quick post being written, or an existing one being edited. */
class DraftQuickPost(owningSpaceTag: Tag?, fallbackSpaceTag: Tag, editedPost: PostCard? = null) :
    DraftPost<PostCard?>("discussion", owningSpaceTag, fallbackSpaceTag, editedPost) {
    /** The text written so far. */
    var text: String = ""
    /** Asked as a question rather than posted as a discussion; each kind keeps its own stored draft. */
    var isQuestion: Boolean = false

    /** Keeps the text as the stored draft of its kind, to be taken up again later. */
    fun saveToSharedPrefs() = SharedPrefUtil.putString(storageKey(isQuestion), text)

    /** Starts over with no text. */
    fun reset() {
        text = ""
    }

    fun setupQuestion() {
        isQuestion = true
    }

    companion object {
        @JvmStatic
        fun deleteDraftQuickPost(isQuestion: Boolean) = SharedPrefUtil.remove(storageKey(isQuestion))

        /** A new quick post in [space]. */
        @JvmStatic
        fun createForSpace(space: Tag) = DraftQuickPost(space, space)

        private fun storageKey(isQuestion: Boolean) = if (isQuestion) "draft_question" else "draft_quick_post"
    }
}
