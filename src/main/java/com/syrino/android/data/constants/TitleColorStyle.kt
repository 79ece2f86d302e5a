package com.syrino.android.data.constants

/** The colours of a screen's title bar. */
enum class TitleColorStyle { DEFAULT_LIGHT }
