package com.syrino.android.extensions

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** The colour as "#AARRGGBB". */
fun Color.toHexString(): String = String.format("#%08X", toArgb())
