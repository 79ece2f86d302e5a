package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString

enum class IconButtonSize(val size: Dp) { Small(32.dp) }

enum class IconButtonStyle { Default }

/** An icon button: its icon, what screen readers say of it, and what a tap does. */
class IconButtonModel(
    @DrawableRes val resource: Int,
    val contentDescription: MNString,
    val size: IconButtonSize,
    val style: IconButtonStyle,
    val onClick: () -> Unit
)
