package com.syrino.android.data.constants

/** How the image server fits an image into the size asked for; its value is the server's word for it. */
enum class ImageScale(val value: String) {
    CROP("crop")
}
