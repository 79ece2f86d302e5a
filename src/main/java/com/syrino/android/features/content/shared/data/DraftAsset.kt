package com.syrino.android.features.content.shared.data

import java.io.Serializable

/** A file uploaded for a post being written: where it lies, and for a video whether captions show. */
class DraftAsset(val assetUrl: String, val isVideo: Boolean) : Serializable {
    var isCaptionsEnabled: Boolean = false
}
