package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A link to a space attached to a post, in its small form. */
class SpaceLinkAttachmentSmallComponent(model: SpaceLinkAttachmentSmallModel = SpaceLinkAttachmentSmallModel()) : BaseComponent<SpaceLinkAttachmentSmallComponent, SpaceLinkAttachmentSmallModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_space_link_small_attachment
}

class SpaceLinkAttachmentSmallModel : BaseComponentModel<SpaceLinkAttachmentSmallModel>()
