package com.syrino.android.features.media.attachments.video

import com.syrino.android.features.media.attachments.MediaAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment

/** A video attached to a post, shown by its thumbnail. */
class VideoAttachment(val url: String, val thumbnail: ImageAttachment) : MediaAttachment()
