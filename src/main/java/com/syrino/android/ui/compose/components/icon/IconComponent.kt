/*
 * Draws an icon model as a tinted box with rounded corners. The model's description is resolved
 * with the current context and given to screen readers, and taps are handled only when the model
 * carries a callback.
 */
package com.syrino.android.ui.compose.components.icon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.syrino.android.app.models.strings.MNString

/**
 * What an icon shows and does; a null onClick leaves the icon without tap handling.
 */
class IconModel(
    @DrawableRes val iconResId: Int,
    val iconTint: Color,
    val contentDescription: MNString,
    val onClick: (() -> Unit)?
)

/** The icon, drawn as its placeholder shape in its tint; it reacts to taps when it has onClick. */
@Composable
fun IconComponent(model: IconModel, modifier: Modifier = Modifier) {
    val description = model.contentDescription.get(LocalContext.current)
    /**
     * The caller's modifier comes first, so its size and placement apply. An empty description
     * sets no description at all.
     */
    Box(
        modifier
            .semantics { if (description.isNotEmpty()) contentDescription = description }
            .background(model.iconTint, RoundedCornerShape(percent = 25))
            .let { base -> model.onClick?.let { base.clickable(onClick = it) } ?: base }
    )
}
