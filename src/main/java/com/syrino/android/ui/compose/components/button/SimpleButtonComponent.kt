package com.syrino.android.ui.compose.components.button

import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class SimpleButtonSize(val minHeight: Dp) {
    Large(48.dp), Medium(40.dp);

    /** Space kept around the button on each side. */
    val padding: Dp get() = 8.dp
}

/** How a simple button looks. */
open class SimpleButtonStyle(val size: SimpleButtonSize)

/** A button drawn as its text alone. */
class SimpleTertiaryButtonStyle(size: SimpleButtonSize) : SimpleButtonStyle(size)

class SimpleButtonModel(val text: String, val onClick: () -> Unit)

@Composable
fun SimpleButtonComponent(model: SimpleButtonModel, style: SimpleButtonStyle, modifier: Modifier = Modifier) {
    TextButton(onClick = model.onClick, modifier = modifier.heightIn(min = style.size.minHeight)) {
        Text(model.text)
    }
}
