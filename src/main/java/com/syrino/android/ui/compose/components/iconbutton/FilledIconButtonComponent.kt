package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString

enum class FilledIconButtonSize(val size: Dp) { Small(32.dp) }

/** A filled icon button: its icon, what screen readers say of it, its size and what a tap does. */
class FilledIconButtonModel(
    @DrawableRes val resource: Int,
    val contentDescription: MNString,
    val size: FilledIconButtonSize,
    val onClick: () -> Unit,
)

/** Draws the button as the app's icon button of the same size, its description as the word beside the placeholder icon. */
@Composable
fun FilledIconButtonComponent(model: FilledIconButtonModel) = Row(verticalAlignment = Alignment.CenterVertically) {
    IconButtonComponent(IconButtonModel(model.resource, model.contentDescription, IconButtonSize.Small, IconButtonStyle.Default, model.onClick))
    Text(model.contentDescription.get(LocalContext.current), Modifier.clickable(onClick = model.onClick))
}
