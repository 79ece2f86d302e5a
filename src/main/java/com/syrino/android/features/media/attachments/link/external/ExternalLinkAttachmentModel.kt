package com.syrino.android.features.media.attachments.link.external

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The card of a post's embedded link: [externalLinkAttachment]; a click handler, when set, takes the tap. */
class ExternalLinkAttachmentModel(val externalLinkAttachment: ExternalLinkAttachment) : BaseComponentModel<ExternalLinkAttachmentModel>() {
}
