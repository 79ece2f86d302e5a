package com.syrino.android.app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The app's design values for Compose content. */
object MNTheme {
    val spaces = Spaces()

    /** Spacing steps; spacing100 is the base unit. */
    class Spaces(
        val spacing100: Dp = 4.dp,
        val spacing200: Dp = 8.dp,
        val spacing300: Dp = 16.dp,
    )
}
