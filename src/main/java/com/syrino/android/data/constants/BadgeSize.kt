package com.syrino.android.data.constants

/** Badge sizes: the text size and the horizontal padding, in sp and dp. */
enum class BadgeSize(val textSizeSp: Float, val paddingDp: Int) {
    TINY(10f, 4),
    SMALL(12f, 6),
    MEDIUM(14f, 8)
}
