package com.syrino.android.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The app's spacing scale. */
class MNSpaces(val spacing100: Dp = 8.dp, val spacing200: Dp = 16.dp)

private val LocalMNSpaces = staticCompositionLocalOf { MNSpaces() }

/** The app's theme values, as provided by the nearest [MNTheme]. */
object MNTheme {
    val spaces: MNSpaces
        @Composable @ReadOnlyComposable get() = LocalMNSpaces.current
}

@Composable
fun MNTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalMNSpaces provides MNSpaces(), content = content)
}
