package com.syrino.android.app.component.button.style

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel

/** A style taken from one of ButtonViewModel's presets, made for the theme the button is drawn in. */
open class ButtonPresetStyle(private val preset: (ThemeData) -> ButtonViewModel) : ButtonComponentStyle() {
    private val sample get() = preset(ThemeData())

    override val buttonSize: ButtonSize get() = sample.buttonSize
    override val textStyleResId: Int get() = sample.textAppearance
    override val textIsAllCaps: Boolean get() = false
    override val cornerRadius: Int get() = sample.borderRadiusRes

    override fun computeBackgroundColor(theme: ThemeData): MNColor =
        preset(theme).let { if (it.hasBgColor()) it.bgColor!! else MNColor.black_alpha0 }

    override fun computeTextColor(theme: ThemeData): MNColor =
        preset(theme).let { if (it.hasOverrideTextColor()) it.overrideTextColor else MNColor.textPrimaryColor }
}

/** The primary button: filled and coloured by the theme. */
class ButtonPrimaryStyle(size: ButtonSize) :
    ButtonPresetStyle({ ButtonViewModel.asPrimary(MNString.EMPTY, size, it) })

/** The secondary button: a grey fill, inverted in dark mode. */
class ButtonSecondaryStyle(size: ButtonSize, isDarkMode: Boolean) :
    ButtonPresetStyle({ ButtonViewModel.asSecondary(MNString.EMPTY, size, isDarkMode) })
