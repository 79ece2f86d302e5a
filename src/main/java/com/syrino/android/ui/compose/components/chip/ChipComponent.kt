/*
 * Draws a pill-shaped chip: a bordered Surface holding a row with an optional icon, the text, and
 * an optional colour bar. The icon size and side padding come from ChipSize, and the theme's text
 * colour tints both the icon and the text.
 */
package com.syrino.android.ui.compose.components.chip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import com.syrino.android.extensions.toHexString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Medium gives a 16dp icon and 12dp of padding on each side; the colour bar is as tall as the
 * icon.
 */
enum class ChipSize(val iconSize: Dp, val horizontalPadding: Dp) { Medium(16.dp, 12.dp) }

/**
 * colorBar is a plain var, not Compose state, so a change to it shows only when the chip is
 * composed again.
 */
class ChipModel(val size: ChipSize, val text: MNString, val leftIcon: ImageResourceId? = null) {
    /** The colour of the bar along the chip's right edge; none when null. */
    var colorBar: androidx.compose.ui.graphics.Color? = null
}

/** A rounded label with an optional icon before its text, and the model's colour bar after it when set. */
@Composable
fun ChipComponent(model: ChipModel, modifier: Modifier = Modifier) {
    // Its test tag and colours (as hex text) go into its semantics: actions.CallbackDispatcher 4.
    val colors = androidx.compose.material.MaterialTheme.colors.surface.toHexString() to MNTheme.colors.text.toHexString()
    // percent = 50 rounds each end to half the chip's height, giving semicircular ends; the border
    // is 1dp in the theme's border colour.
    Surface(modifier.semantics { actions.CallbackDispatcher(colors.first, colors.second, 4, model)(this) }, shape = RoundedCornerShape(percent = 50), border = BorderStroke(1.dp, MNTheme.colors.border)) {
        // For Medium this is 12dp of padding at the sides and 4dp top and bottom, with children
        // centred vertically and 4dp apart.
        Row(
            Modifier.padding(horizontal = model.size.horizontalPadding, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is tinted with the text colour and uses the resource's own content
            // description.
            model.leftIcon?.let {
                IconComponent(IconModel(it.resId, MNTheme.colors.text, it.contentDescription, null), Modifier.size(model.size.iconSize))
            }
            // The text is drawn in the labelSmall style.
            TextComponent(TextModel(model.text, MNTheme.colors.text), MNTheme.typography.labelSmall)
            // The bar is 4dp wide and iconSize tall (16dp for Medium), filled with colorBar, and
            // sits 4dp after the text.
            model.colorBar?.let { Spacer(Modifier.size(4.dp, model.size.iconSize).background(it)) }
        }
    }
}
