/*
 * Draws a text model: its string is resolved with the current context and drawn with the model's
 * colour, line limit and overflow, in the caller's style.
 */
package com.syrino.android.ui.compose.components.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.syrino.android.app.models.strings.MNString

/**
 * By default the text takes the style's colour, has no line limit and clips any overflow.
 */
class TextModel(
    val text: MNString,
    val textColor: Color = Color.Unspecified,
    val maxLines: Int = Int.MAX_VALUE,
    val ellipsizeMode: TextOverflow = TextOverflow.Clip
) {
    /**
     * Sets only the colour; the line limit and overflow keep their defaults.
     */
    constructor(text: MNString, color: Color) : this(text, textColor = color)
}

@Composable
fun TextComponent(model: TextModel, textStyle: TextStyle = TextStyle.Default, modifier: Modifier = Modifier) {
    Text(
        model.text.get(LocalContext.current),
        modifier = modifier,
        color = model.textColor,
        maxLines = model.maxLines,
        overflow = model.ellipsizeMode,
        style = textStyle
    )
}

