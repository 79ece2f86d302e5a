package com.syrino.android.data.constants

object MimeType {
    /** Whether the type, or type pattern such as image slash star, is an image or a video. */
    @JvmStatic
    fun isImageOrVideoType(mimeType: String): Boolean =
        mimeType.startsWith("image/") || mimeType.startsWith("video/")
}
