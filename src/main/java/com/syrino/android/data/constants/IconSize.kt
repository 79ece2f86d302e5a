package com.syrino.android.data.constants

/** Square icon sizes, in dp. */
enum class IconSize(val dp: Int) {
    SIZE_16(16),
    SIZE_20(20),
    SIZE_24(24),
    SIZE_32(32),
    SIZE_40(40),
    SIZE_48(48),
    SIZE_64(64),
    SIZE_10(10)
}
