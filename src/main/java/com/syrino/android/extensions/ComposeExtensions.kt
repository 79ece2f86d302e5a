package com.syrino.android.extensions

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.app.models.strings.MNString

/** The text, resolved in the composition's context. */
@Composable
fun MNString.get(): String = get(LocalContext.current)

/** Fills the shape with the colour and clips what follows to it. */
fun Modifier.clippableBackground(color: Color, shape: Shape): Modifier = background(color, shape).clip(shape)
