package com.syrino.android.data.constants

/** The colours of a screen's title bar: DEFAULT on light screens, DEFAULT_LIGHT on dark ones. */
enum class TitleColorStyle {
    DEFAULT,
    DEFAULT_LIGHT
}
