/*
 * Pairs a fixed layout with an empty model, so everything shown comes from the layout itself. The
 * model's default argument lets the component be made with no arguments.
 */
package com.syrino.android.features.media.attachments.link.space

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A link to a space attached to a post, at full size. */
class SpaceLinkAttachmentDefaultComponent(model: SpaceLinkAttachmentDefaultModel = SpaceLinkAttachmentDefaultModel()) : BaseComponent<SpaceLinkAttachmentDefaultComponent, SpaceLinkAttachmentDefaultModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_space_link_attachment
}

/**
 * Has no fields of its own, so every instance carries only the base model's state.
 */
class SpaceLinkAttachmentDefaultModel : BaseComponentModel<SpaceLinkAttachmentDefaultModel>()
