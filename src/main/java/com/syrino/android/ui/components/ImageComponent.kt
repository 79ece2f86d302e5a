package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** An image with an optional icon over its centre, tapped when its model has a click handler; images are not fetched here, the placeholder shows. */
class ImageComponent(model: ImageModel) : BaseComponent<ImageComponent, ImageModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_image

    override fun onPopulateView() {
        val binding = ui.actions.ViewBindingInvoker(this, 13)() as com.syrino.android.databinding.ComponentImageBinding
        val image = binding.image
        image.contentDescription = model.imageUrl
        model.imageHeight?.let { image.layoutParams = image.layoutParams.apply { height = it } }
        val icon = binding.icon
        val iconRes = model.iconResId
        icon.visibility = if (iconRes == null) View.GONE else View.VISIBLE
        iconRes?.let { icon.setImageResource(it) }
        // A tap on the image runs the model's click handler (a post's header opens its media).
        if (model.hasClickHandler()) attachViewClickListener(image)
    }
}
