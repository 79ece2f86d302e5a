/*
 * Gives each of three named font weights the Compose FontWeight it is drawn with.
 */
package com.syrino.android.data.constants

import androidx.compose.ui.text.font.FontWeight

enum class FontWeights(val fontWeight: FontWeight) {
    Regular(FontWeight.Normal),
    SemiBold(FontWeight.SemiBold),
    Bold(FontWeight.Bold)
}
