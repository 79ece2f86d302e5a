/*
 * Draws an icon button model as a sized, tappable box that carries the model's description, with a
 * dark circle inset inside it.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** Draws the icon button; the icon's art is a plain round placeholder. */
@Composable
fun IconButtonComponent(model: IconButtonModel) {
    val description = model.contentDescription.get(LocalContext.current)
    // Padding comes after clickable, so the whole box takes taps while the circle is drawn inset:
    // Small at 32dp leaves a 16dp circle. The description is set even when it is empty.
    Box(
        Modifier
            .size(model.size.size)
            .semantics { contentDescription = description }
            .clickable(onClick = model.onClick)
            .padding(8.dp)
            .background(Color.DarkGray, CircleShape)
    )
}
