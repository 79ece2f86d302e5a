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

    fun isDirty(): Boolean = isChanged && (content.isNotBlank() || attachmentUrls.isNotEmpty())

    fun clear() {
        content = ""
        attachmentUrls.clear()
        isChanged = false
    }

    /** How much of the attached asset has been uploaded, in percent. */
    var uploadAssetProgressPercentage: Int = 0
        private set

    fun setUploadAssetProgressPercentage(percent: Int) {
        uploadAssetProgressPercentage = percent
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
