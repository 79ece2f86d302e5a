package com.syrino.android.features.media.attachments

import java.io.Serializable

/** What a post carries beside its text: an image, a video, a file, or nothing. */
abstract class MediaAttachment : Serializable
