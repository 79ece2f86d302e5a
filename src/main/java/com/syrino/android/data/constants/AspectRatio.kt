package com.syrino.android.data.constants

/** A width to height ratio media is shown at. */
enum class AspectRatio(val ratio: Float) {
    HD(16f / 9f)
}
