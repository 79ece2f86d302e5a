package com.syrino.android.features.media.attachments.image

import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ImageFillMode
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.features.media.attachments.MediaAttachment

/** An image attached to a post, and how it is shown. */
class ImageAttachment(val url: String) : MediaAttachment() {
    var aspectRatio: Float = AspectRatio.HD.ratio
    var imageScale: ImageScale = ImageScale.CROP
    var imageFillMode: ImageFillMode? = null

    val imageUrl: String get() = url
}
