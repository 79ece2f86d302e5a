package com.syrino.android.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrino.android.data.constants.FontWeights

/** The app's Compose theme: colours, text styles and spacing. */
object MNTheme {
    val colors = MNColors()
    val typography = MNTypography()
    val spaces = MNSpaces()
    val radii = MNRadii()
}

open class MNColors(
    val textOnHeaderTheme: Color = Color(0xFF1C1C1E),
    val iconOnHeaderTheme: Color = Color(0xFF636366),
    val activityIndicator: Color = Color(0xFFE5484D)
) {
    val white: Color = Color.White
    val grey1: Color = Color(0xFF636366)
    val fill: Color = Color(0xFFF2F2F7)
    val border: Color = Color(0xFFD1D1D6)
    val text: Color = Color(0xFF1C1C1E)
    val textMuted: Color = Color(0xFF8E8E93)

    /** Colours of content (text, icons) by emphasis. */
    val content: MNContentColors = MNContentColors()

    val textSecondary: Color = Color(0xFF636366)
}

class MNTypography(
    val heading1: TextStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold),
    val heading4: TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
    val body: TextStyle = TextStyle(fontSize = 14.sp)
) {
    val labelSmall: TextStyle = TextStyle(fontSize = 12.sp)
    val labelMedium: TextStyle = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)

    val bodySmall: TextStyle = TextStyle(fontSize = 13.sp)
}

class MNSpaces(val spacing100: Dp = 8.dp, val spacing200: Dp = 16.dp, val spacing300: Dp = 24.dp) {
    val spacing050: Dp = 4.dp
    val spacing150: Dp = 12.dp

    /** The default spacings, for Java callers. */
    constructor() : this(spacing100 = 8.dp)
}

/** The style in the given weight. */
fun TextStyle.copyWithWeight(weight: FontWeights): TextStyle = copy(fontWeight = weight.fontWeight)

/** Colours that stay the same in every theme. */
object StaticColors {
    val grey4 = Color(0xFFD1D1D6)
    val black = androidx.compose.ui.graphics.Color.Black
    val white = androidx.compose.ui.graphics.Color.White
}

/** Corner radii of cards and chips. */
class MNRadii(val small: Dp = 4.dp, val medium: Dp = 8.dp) {
    /** The default radii, for Java callers. */
    constructor() : this(small = 4.dp)
}

/** Gives the content the app's theme; the theme's values are the same everywhere here. */
@Composable
fun MNTheme(content: @Composable () -> Unit) = content()

class MNContentColors(val primary: Color = Color(0xFF1C1C1E), val secondary: Color = Color(0xFF636366))

/**
 * Gives the content the app's theme for a space's own colours ([themeProvider]); the theme's values
 * here are not drawn from a space's colours, so the content gets the same theme as everywhere.
 */
@Composable
fun MNTheme(themeProvider: () -> com.syrino.android.data.json.ThemeData, content: @Composable () -> Unit) = MNTheme(content)

/** The style in the given colour. */
fun TextStyle.copyWithColor(color: Color): TextStyle = copy(color = color)

/** Gives the content the app's theme for the given colours ([firstThemeContent]), as [MNTheme] with a theme provider does. */
@Composable
fun MNTheme(firstThemeContent: com.syrino.android.data.json.ThemeData, content: @Composable () -> Unit) =
    MNTheme(themeProvider = { firstThemeContent }, content = content)

/** The theme's values for content inside an MNTheme; read elsewhere, debug builds fail and others get the defaults. */
val LocalMNColors = androidx.compose.runtime.staticCompositionLocalOf { app.defaults.DefaultValueProvider(20).invoke() as MNColors }
val LocalMNElevation = androidx.compose.runtime.staticCompositionLocalOf { app.defaults.DefaultValueProvider(21).invoke() as MNElevation }
val LocalMNRadii = androidx.compose.runtime.staticCompositionLocalOf { app.defaults.DefaultValueProvider(22).invoke() as MNRadii }
val LocalMNShapes = androidx.compose.runtime.staticCompositionLocalOf { app.defaults.DefaultValueProvider(23).invoke() as MNShapes }
val LocalMNSpaces = androidx.compose.runtime.staticCompositionLocalOf { app.defaults.DefaultValueProvider(24).invoke() as MNSpaces }
val LocalThemeState = androidx.compose.runtime.staticCompositionLocalOf { app.defaults.DefaultValueProvider(25).invoke() as app.theme.ThemeState }
val LocalMNTypography = androidx.compose.runtime.staticCompositionLocalOf { app.defaults.DefaultValueProvider(26).invoke() as MNTypography }
