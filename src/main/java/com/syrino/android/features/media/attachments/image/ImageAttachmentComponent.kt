/*
 * Shows an image attachment with the component_image_attachment layout. Its model declares no
 * members beyond those of BaseComponentModel.
 */
package com.syrino.android.features.media.attachments.image

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An image attached to a post or message. */
class ImageAttachmentComponent(model: ImageAttachmentModel = ImageAttachmentModel()) : BaseComponent<ImageAttachmentComponent, ImageAttachmentComponent.ImageAttachmentModel>(model) {
    class ImageAttachmentModel : BaseComponentModel<ImageAttachmentModel>()

    override fun getLayoutResource(): Int = R.layout.component_image_attachment
}
