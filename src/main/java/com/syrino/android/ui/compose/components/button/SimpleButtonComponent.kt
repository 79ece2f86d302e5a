package com.syrino.android.ui.compose.components.button

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

enum class SimpleButtonSize(val minHeight: Dp) {
    Large(48.dp), Medium(40.dp), Small(32.dp);

    /** Space kept around the button on each side. */
    val padding: Dp get() = 8.dp
}

/** How a simple button looks. */
open class SimpleButtonStyle(val size: SimpleButtonSize) {
    /** The button's fill; transparent draws the text alone. */
    open val backgroundColor: Color get() = Color.Transparent
    /** The colour of its text and icons. */
    open val contentColor: Color get() = Color(0xFF1C1C1E)
}

/** A button drawn as its text alone. */
class SimpleTertiaryButtonStyle(size: SimpleButtonSize) : SimpleButtonStyle(size)

data class SimpleButtonModel(
    val text: String,
    val onClick: () -> Unit,
    /** Drawable ids of the icons before and after the text, if any. */
    val leadingIcon: Int? = null,
    val trailingIcon: Int? = null,
    val disabled: Boolean = false,
    /** While loading, the button can't be tapped again. */
    val isLoading: Boolean = false,
)

@Composable
fun SimpleButtonComponent(model: SimpleButtonModel, style: SimpleButtonStyle, modifier: Modifier = Modifier) {
    TextButton(
        onClick = model.onClick,
        enabled = !model.disabled && !model.isLoading,
        colors = ButtonDefaults.textButtonColors(backgroundColor = style.backgroundColor, contentColor = style.contentColor),
        modifier = modifier.heightIn(min = style.size.minHeight),
    ) {
        model.leadingIcon?.let { SimpleButtonIcon(it, style) }
        Text(model.text)
        model.trailingIcon?.let { SimpleButtonIcon(it, style) }
    }
}

@Composable
private fun SimpleButtonIcon(iconResId: Int, style: SimpleButtonStyle) =
    IconComponent(IconModel(iconResId, style.contentColor, MNString.EMPTY, null), Modifier.padding(horizontal = 4.dp).size(16.dp))

/** The main action: filled with the accent colour. */
class SimplePrimaryButtonStyle(size: SimpleButtonSize) : SimpleButtonStyle(size) {
    override val backgroundColor: Color get() = Color(0xFF3B5BDB)
    override val contentColor: Color get() = Color.White
}

/** A second action beside the main one: a light fill. */
class SimpleSecondaryButtonStyle(size: SimpleButtonSize) : SimpleButtonStyle(size) {
    override val backgroundColor: Color get() = Color(0xFFF2F2F7)
}

/** An action that needs thought: filled with amber. */
class SimpleWarningButtonStyle(size: SimpleButtonSize) : SimpleButtonStyle(size) {
    override val backgroundColor: Color get() = Color(0xFFF59F00)
}

/** A destructive action: filled with red. */
class SimpleCautionButtonStyle(size: SimpleButtonSize) : SimpleButtonStyle(size) {
    override val backgroundColor: Color get() = Color(0xFFE5484D)
    override val contentColor: Color get() = Color.White
}

/** A primary button of [size]. */
@Composable
fun PreviewSimpleButtonComponent(size: SimpleButtonSize) =
    SimpleButtonComponent(SimpleButtonModel(size.name, { }), SimplePrimaryButtonStyle(size))
