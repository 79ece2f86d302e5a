package com.syrino.android.features.content.shared.data

/** A draft of content being written: whether it changed since it was last saved. */
abstract class BaseDraft<T> {
    protected var dirty: Boolean = false

    fun isDirty(): Boolean = dirty

    /** The request saving the draft, once prepared. */
    var command: com.syrino.android.app.network.Command? = null

    /** The image attached to the draft, if any. */
    var attachedImageUrl: String? = null

    /** The draft's image as an attachment, or an empty one. */
    fun toAttachment(): com.syrino.android.features.media.attachments.MediaAttachment =
        attachedImageUrl?.let { com.syrino.android.features.media.attachments.image.ImageAttachment(it) }
            ?: com.syrino.android.features.media.attachments.EmptyAttachment()
}
