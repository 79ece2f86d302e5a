package com.syrino.android.data.constants

/** How an image is scaled into its box: filling it, or cropped to it. */
enum class ImageScale(val key: String) {
    FILL("fill"),
    CROP("crop")
}
