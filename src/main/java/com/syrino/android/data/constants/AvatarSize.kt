package com.syrino.android.data.constants

/**
 * Avatar sizes: the icon size the image is drawn at and the corner radius (dp) of square avatars.
 * The custom `size` attribute of an AvatarView gives the size in dp.
 */
enum class AvatarSize(val iconSize: IconSize, val cornerRadius: Float) {
    SIZE_24(IconSize.SIZE_24, 4f),
    SIZE_32(IconSize.SIZE_32, 6f),
    SIZE_40(IconSize.SIZE_40, 8f),
    SIZE_48(IconSize.SIZE_48, 8f),
    SIZE_64(IconSize.SIZE_64, 12f),
    SIZE_16(IconSize.SIZE_16, 3f);

    companion object {
        /** The size whose dp matches [customSize], or [fallback] when none does (0 means unset). */
        @JvmStatic
        fun getAvatarSizeFromCustomAvatarSize(customSize: Int, fallback: AvatarSize): AvatarSize =
            entries.firstOrNull { it.iconSize.dp == customSize } ?: fallback
    }
}
