/*
 * Defines what each button style must supply: size, text appearance, all-caps, and a corner-radius
 * resource. Colours are worked out per theme. Icon and spinner colours follow the text colour
 * unless a subclass overrides them.
 */
package com.syrino.android.app.component.button.style

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.json.ThemeData
import com.syrino.android.models.view.ButtonSize

/** How a ButtonComponent draws its button: colours (from a theme), text appearance, size and corners. */
abstract class ButtonComponentStyle {
    abstract val buttonSize: ButtonSize
    @get:StyleRes abstract val textStyleResId: Int
    abstract val textIsAllCaps: Boolean
    @get:DimenRes abstract val cornerRadius: Int
    /**
     * Default icon size and icon-to-text gap (a dimen resource) for styles that leave these unset.
     */
    open val iconSize: IconSize = IconSize.SIZE_16
    @get:DimenRes open val iconTextPadding: Int = R.dimen.xsmall_margin

    abstract fun computeBackgroundColor(theme: ThemeData): MNColor
    abstract fun computeTextColor(theme: ThemeData): MNColor
    /**
     * Defaults to the text colour, so a recoloured text also recolours the icon.
     */
    open fun computeIconColor(theme: ThemeData): MNColor = computeTextColor(theme)
    open fun computeSpinnerColor(theme: ThemeData): MNColor = computeTextColor(theme)
}
