package com.syrino.android.data.constants

/** How content contrasts with what it is drawn on. */
enum class ContrastStyle {
    DEFAULT,
    LIGHT,
    DARK,
    THEME
}
