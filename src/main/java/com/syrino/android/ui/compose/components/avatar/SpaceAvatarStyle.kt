package com.syrino.android.ui.compose.components.avatar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class AvatarSize(val size: Dp) {
    NANO(24.dp),
    SMALL(32.dp),
    MEDIUM(48.dp)
}

/** A space's avatar: a rounded square of the size. */
class SpaceAvatarStyle(val size: AvatarSize)
