/*
 * Holds what ImageComponent draws: the image URL, an optional icon over the image and an optional
 * height, each set by a chained setter that returns the model.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ImageModel : BaseComponentModel<ImageModel>() {
    var imageUrl: String = ""
        private set
    @DrawableRes var iconResId: Int? = null
        private set
    /**
     * Null keeps the height the layout gives the image.
     */
    var imageHeight: Int? = null
        private set

    fun setImageUrl(url: String): ImageModel = apply { imageUrl = url }

    fun setIconResId(@DrawableRes resId: Int): ImageModel = apply { iconResId = resId }

    fun clearIcon(): ImageModel = apply { iconResId = null }

    fun setOnClickHandler(handler: () -> Unit): ImageModel = apply { onClickHandler = handler }

    /**
     * Of the setters here, only this one marks the model dirty.
     */
    fun setImageHeight(height: Int): ImageModel = apply { imageHeight = height }.markDirty()
}
