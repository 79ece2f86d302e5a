package com.syrino.android.features.media.attachments.link.event

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The card of a post's embedded link: [eventLinkAttachment]; a click handler, when set, takes the tap. */
class EventLinkAttachmentModel(val eventLinkAttachment: EventLinkAttachment) : BaseComponentModel<EventLinkAttachmentModel>() {
}
