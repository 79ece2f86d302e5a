package com.syrino.android.models.utils.images

import android.net.Uri
import com.syrino.android.data.constants.ImageScale

/** Builds the addresses of images resized by the image server. */
object ImgUtil {
    /** The address of [url] resized to [width] x [height] pixels, fitted as [scale] says. */
    @JvmStatic
    fun generateImagePath(url: String, width: Int, height: Int, scale: ImageScale): String =
        Uri.parse(url).buildUpon()
            .appendQueryParameter("width", width.toString())
            .appendQueryParameter("height", height.toString())
            .appendQueryParameter("fit", scale.value)
            .build().toString()
}
