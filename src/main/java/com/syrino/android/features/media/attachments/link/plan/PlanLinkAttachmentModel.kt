package com.syrino.android.features.media.attachments.link.plan

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The card of a post's embedded link: [planLinkAttachment]; a click handler, when set, takes the tap. */
class PlanLinkAttachmentModel(val planLinkAttachment: PlanLinkAttachment) : BaseComponentModel<PlanLinkAttachmentModel>() {
}
