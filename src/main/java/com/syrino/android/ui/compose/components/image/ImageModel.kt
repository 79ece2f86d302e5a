package com.syrino.android.ui.compose.components.image

/** An image to show, from its address. */
class ImageModel(val url: String?) {
    companion object {
        fun simpleAvatarImageModel(url: String?) = ImageModel(url)
    }
}
