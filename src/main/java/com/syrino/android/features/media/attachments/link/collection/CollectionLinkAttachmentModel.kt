package com.syrino.android.features.media.attachments.link.collection

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The card of a post's embedded link: [collectionAttachment]; a click handler, when set, takes the tap. */
class CollectionLinkAttachmentModel(val collectionAttachment: CollectionLinkAttachment) : BaseComponentModel<CollectionLinkAttachmentModel>() {
}
