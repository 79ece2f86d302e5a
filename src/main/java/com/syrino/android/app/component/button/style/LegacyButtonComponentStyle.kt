/*
 * Maps one LegacyButtonStyle value onto the ButtonComponentStyle contract. Text appearance, caps
 * and colours come from LegacyButtonStyle lookups. The corner radius is the same for all of them,
 * and the size defaults to LARGE.
 */
package com.syrino.android.app.component.button.style

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.models.view.ButtonSize

/** A style from the LegacyButtonStyle table: its fill, text appearance, text colour and all-caps. */
class LegacyButtonComponentStyle(
    private val style: LegacyButtonStyle,
    override val buttonSize: ButtonSize = ButtonSize.LARGE
) : ButtonComponentStyle() {
    /**
     * Getters, so the lookup runs again on each read rather than once at construction.
     */
    override val textStyleResId: Int get() = LegacyButtonStyle.getTextAppearance(style)
    override val textIsAllCaps: Boolean get() = LegacyButtonStyle.isTextAllCaps(style)
    /**
     * One corner resource for every legacy style, whatever the table holds.
     */
    override val cornerRadius: Int get() = R.dimen.smallerCorner

    override fun computeBackgroundColor(theme: ThemeData): MNColor = LegacyButtonStyle.getBgColor(style, theme)
    override fun computeTextColor(theme: ThemeData): MNColor = LegacyButtonStyle.getTextColor(style, theme)
}
