package com.syrino.android.models.view

/** Button heights, in dp. */
enum class ButtonSize(val heightDp: Int) {
    TINY(24),
    SMALL(32),
    MEDIUM(40),
    LARGE(48)
}
