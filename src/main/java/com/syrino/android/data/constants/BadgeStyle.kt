package com.syrino.android.data.constants

/** How a badge is drawn: a filled shape, or only its outline. */
enum class BadgeStyle {
    FILLED,
    BORDER
}
