package app.util

import androidx.compose.foundation.layout.width
import androidx.compose.ui.unit.dp

/** Builds log and message texts from their parts. */
object StringFormatter {
    /** The parts one after the other. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    /** The builder's text, then the value, then the suffix. */
    @JvmStatic
    fun appendWithSuffix(value: Any?, suffix: String, builder: StringBuilder): String =
        builder.append(value).append(suffix).toString()

    /** A gap of [width] dp across a row. */
    @androidx.compose.runtime.Composable
    fun Spacer(width: Int, modifier: androidx.compose.ui.Modifier) {
        androidx.compose.foundation.layout.Spacer(modifier.width(width.dp))
    }
}
