package com.syrino.android.features.content.shared.data

import java.io.Serializable

/** A file uploaded for a post being written: where it lies, and for a video whether captions show. */
class DraftAsset(val assetUrl: String, val isVideo: Boolean) : Serializable {
    var isCaptionsEnabled: Boolean = false

    /** The asset's id on the server. */
    var id: Long = 0

    /** For a video, the image shown before it plays, and that image's asset id. */
    var thumbnailUrl: String? = null
    var thumbnailId: Long = 0
}
