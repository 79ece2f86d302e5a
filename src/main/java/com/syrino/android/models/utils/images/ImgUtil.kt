package com.syrino.android.models.utils.images

import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale

object ImgUtil {
    /**
     * The URL of the image resized on the server to the size, scaled and filled as asked; an empty
     * URL stays empty.
     */
    @JvmStatic
    @JvmOverloads
    fun generateImagePath(url: String, width: Int, height: Int, scale: ImageScale, fillMode: ImageFillMode? = null): String {
        if (url.isEmpty()) return url
        val separator = if ('?' in url) '&' else '?'
        return "$url${separator}width=$width&height=$height&scale=${scale.key}" + (fillMode?.let { "&fill=${it.key}" } ?: "")
    }

    /** Opens the header image full screen. */
    @JvmStatic
    fun previewHeaderMedia(imageUrl: String) {
        com.syrino.android.ui.dialogs.ViewImageDialog.createUsingUrl(imageUrl).show()
    }
}
