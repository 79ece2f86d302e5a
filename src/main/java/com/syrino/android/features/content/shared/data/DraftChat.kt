package com.syrino.android.features.content.shared.data

import java.io.Serializable

/** A chat message being written, with any attached files. */
class DraftChat : Serializable {
    var content: String = ""
        private set
    /** Changed since it was started or last cleared. */
    var isChanged: Boolean = false
        private set
    val attachmentUrls = mutableListOf<String>()

    fun updateContent(text: String) {
        isChanged = isChanged || text != content
        content = text
    }

    fun isDirty(): Boolean = isChanged && (content.isNotBlank() || attachmentUrls.isNotEmpty() || assets.isNotEmpty())

    fun clear() {
        content = ""
        attachmentUrls.clear()
        assets.clear()
        isChanged = false
    }

    /** How much of the attached asset has been uploaded, in percent. */
    var uploadAssetProgressPercentage: Int = 0
        private set

    fun setUploadAssetProgressPercentage(percent: Int) {
        uploadAssetProgressPercentage = percent
    }

    /** The files uploaded for the message, oldest first. */
    val assets = ArrayList<DraftAsset>()

    /** Captions show on the message's video. */
    var captionsEnabled: Boolean = false

    /** The video the message already had, before this edit; unset when it had none. */
    lateinit var existingVideo: DraftAsset

    val hasUploadedVideoAsset: Boolean get() = assets.any { it.isVideo }

    val hasUploadedImageAsset: Boolean get() = assets.any { !it.isVideo }

    val hasAnyVideo: Boolean get() = hasUploadedVideoAsset || ::existingVideo.isInitialized

    /** The uploaded video; throws when none was uploaded. */
    val attachedVideoAsset: DraftAsset get() = assets.last { it.isVideo }

    /** The file uploaded last; throws when none was. */
    fun newAsset(): DraftAsset = assets.last()

    /** The assets changed: the draft is to be saved again. */
    fun notifyAssetChange() {
        isChanged = true
    }
}

/** The drafts being written, by the key of what they are written for. */
object DraftRepository {
    private val drafts = mutableMapOf<String, Any>()

    operator fun get(key: String): Any? = drafts[key]

    operator fun set(key: String, draft: Any) {
        drafts[key] = draft
    }
}
