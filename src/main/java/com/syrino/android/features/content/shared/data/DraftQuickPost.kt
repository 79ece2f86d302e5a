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

    /** Takes up the stored draft of its kind, if there is one and nothing is written yet. */
    fun restoreFromSharedPrefs() {
        if (text.isEmpty() && !isEditing) text = SharedPrefUtil.getString(storageKey(isQuestion))
    }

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

    /** Captions show on the post's video. */
    var captionsEnabled: Boolean = false

    /** The files uploaded for the post, oldest first. */
    val assets = ArrayList<DraftAsset>()

    /** The uploaded video; throws when none was uploaded. */
    fun getAttachedVideoAsset(): DraftAsset = assets.last { it.isVideo }

    /** The file uploaded last; throws when none was. */
    fun newAsset(): DraftAsset = assets.last()

    /** A pending upload is done: [asset] joins the post, then [onUploaded] runs and its image is asked for ahead. */
    fun addUploadedAsset(asset: DraftAsset, onUploaded: app.deferred.UploadCompleteAction) {
        assets.add(asset)
        if (asset.isVideo) hasUploadedVideoAsset = true
        app.deferred.ActionDispatcher(this, onUploaded, 1).run()
    }

    /** Turns the video's captions on or off, takes the choice into the post, then runs [onChanged]. */
    fun toggleVideoCaptions(enabled: Boolean, onChanged: com.syrino.android.app.callbacks.MNAction) {
        if (hasUploadedVideoAsset) getAttachedVideoAsset().isCaptionsEnabled = enabled
        app.deferred.ActionDispatcher(this, onChanged, 0).run()
    }
}
