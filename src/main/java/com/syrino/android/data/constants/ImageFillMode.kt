package com.syrino.android.data.constants

/** What fills the part of an image's box the image leaves empty. */
enum class ImageFillMode(val key: String) {
    BLUR("blur")
}
