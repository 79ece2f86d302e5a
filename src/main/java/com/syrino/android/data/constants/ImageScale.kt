package com.syrino.android.data.constants

/** How the image server fits an image into the size asked for; its key is the server's word for it. */
enum class ImageScale(val key: String) {
    FILL("fill"),
    CROP("crop");

    val value: String get() = key
}
