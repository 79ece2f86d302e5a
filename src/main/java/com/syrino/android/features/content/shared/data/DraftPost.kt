package com.syrino.android.features.content.shared.data

import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.models.PostCard

/** A post being written, of the given type, in its owning space (or the fallback space). */
open class DraftPost<T : PostCard?>(
    val postType: String,
    private val owningSpaceTag: Tag?,
    private val fallbackSpaceTag: Tag,
    /** The post being edited, or null for a new one. */
    val editedPost: T? = null
) {
    val owningSpaceTagWithFallback: Tag get() = owningSpaceTag ?: fallbackSpaceTag

    val isEditing: Boolean get() = editedPost != null

    /** A video was attached and is still being uploaded and processed. */
    var hasUploadedVideoAsset: Boolean = false
}
