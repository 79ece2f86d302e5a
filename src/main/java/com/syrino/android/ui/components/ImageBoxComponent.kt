/*
 * Shows an image in a framed box by inflating component_image_box, with no other behaviour of its
 * own.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** An image in a framed box. */
class ImageBoxComponent(model: ImageBoxModel) : BaseComponent<ImageBoxComponent, ImageBoxModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_image_box
}
