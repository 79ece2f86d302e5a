/*
 * Holds what a media attachment component shows: the attachment (starting as EmptyAttachment, so
 * never null), whether its corners are rounded, its upload progress and its click handlers. Each
 * setter returns the model so calls can be chained.
 */
package com.syrino.android.features.media.attachments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class MediaAttachmentModel : BaseComponentModel<MediaAttachmentModel>() {
    var attachment: MediaAttachment = EmptyAttachment()
        private set
    var hasRoundedCorners: Boolean = false
        private set

    fun setAttachment(attachment: MediaAttachment): MediaAttachmentModel = apply { this.attachment = attachment }

    fun setHasRoundedCorners(rounded: Boolean): MediaAttachmentModel = apply { hasRoundedCorners = rounded }

    /**
     * The handler is given this model when the click fires.
     */
    fun setOnClickHandler(handler: MNConsumer<MediaAttachmentModel>): MediaAttachmentModel =
        apply { onClickHandler = { handler.accept(this) } }

    fun setOnLongClickHandler(handler: MNConsumer<MediaAttachmentModel>): MediaAttachmentModel =
        apply { onLongClickHandler = { handler.accept(this) } }

    /** How much of the attachment has been uploaded, in percent. */
    var uploadProgress: Int = 0
        private set

    /**
     * Unlike the other setters, this one also calls `markDirty` on the model.
     */
    fun setUploadProgress(percent: Int): MediaAttachmentModel = apply { uploadProgress = percent }.markDirty()
}
