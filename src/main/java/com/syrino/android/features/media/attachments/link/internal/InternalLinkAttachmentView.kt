package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Tag

/** A view that shows an internal link attachment, in either the default or the small layout. */
interface InternalLinkAttachmentView {
    fun setBadge(tag: Tag)
    fun setDescription(text: String)
    fun setImage(url: String)
    fun setOnRemoveListener(onClose: MNAction?)
    fun setTitle(text: String)
    fun toggleRemoveLink(show: Boolean)

    /** Fills the view from the model; the badge is set only when the link has a space. */
    fun setWithInternalLinkAttachment(model: InternalLinkAttachmentModel) {
        setTitle(model.title)
        setDescription(model.description)
        setImage(model.imageUrl)
        model.tag?.let { setBadge(it) }
        setOnRemoveListener(model.onRemoveAction)
        toggleRemoveLink(model.onRemoveAction != null)
    }
}
