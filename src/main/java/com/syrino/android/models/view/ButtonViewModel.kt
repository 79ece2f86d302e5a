/*
 * Describes how a button is drawn: its text, size, text appearance, corner radius, text and
 * background colours, and stroke width. The setters are private, so instances come only from the
 * companion factories. asPrimary, asSecondary and asTertiary all funnel into asFill, which picks
 * the appearance and radius from the size, while asTipButton fills the fields directly.
 */
package com.syrino.android.models.view

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isNotNull

class ButtonViewModel {
    var text = MNString.EMPTY
        private set
    var buttonSize = ButtonSize.LARGE
        private set
    var borderRadiusRes = 2131166140
        private set
    var textAppearance = R.style.tiny_title
        private set
    var overrideTextColor = MNColor.EMPTY
        private set
    /**
     * Nullable: asTertiary passes null here, so tertiary buttons carry no background colour.
     */
    var bgColor: MNColor? = MNColor.EMPTY
        private set
    /**
     * No factory sets a nonzero width: asFill assigns MNDimen.ZERO and asTipButton keeps this
     * default.
     */
    var strokeWidth = MNDimen.ZERO
        private set
    val strokeColor get() = MNColor.EMPTY
    val iconRes: Int? = null
    val iconAlignment = 2
    val iconColor get() = strokeColor

    fun hasIcon(): Boolean = isNotNull(iconRes)
    fun hasBgColor(): Boolean = isNotNull(bgColor)
    fun hasStroke(): Boolean = strokeWidth.isNotEmptyOrZero()
    fun hasOverrideTextColor(): Boolean = overrideTextColor.isNotEmpty()

    companion object {
        /**
         * Primary Button Type
         */
        @JvmStatic
        fun asPrimary(text: MNString, size: ButtonSize, theme: ThemeData): ButtonViewModel {
            // Takes the background and text colours from the theme, and leaves the size-dependent
            // appearance and radius to asFill.
            return asFill(text, size, theme.buttonColor, theme.textOnButtonColor)
        }

        /**
         * Secondary Variant
         */
        fun asSecondary(text: MNString, size: ButtonSize, isDarkMode: Boolean): ButtonViewModel {
            // Example: asSecondary(text, SMALL, true) yields a grey_2 background, grey_8 text,
            // fat_tiny appearance and tinyCorner radius.
            return if (isDarkMode) {
                asFill(text, size, MNColor.grey_2, MNColor.grey_8)
            } else {
                asFill(text, size, MNColor.grey_7, MNColor.grey_1)
            }
        }

        /**
         * Tertiary Variant
         */
        fun asTertiary(text: MNString, size: ButtonSize, isDarkMode: Boolean): ButtonViewModel {
            return if (isDarkMode) {
                // Null background, so only the text grey changes between dark and light modes.
                asFill(text, size, null, MNColor.grey_6)
            } else {
                asFill(text, size, null, MNColor.grey_3)
            }
        }

        /**
         * Solid Button with Variable color
         */
        @JvmStatic
        @JvmOverloads
        fun asFill(
            text: MNString,
            size: ButtonSize,
            backgroundColor: MNColor?,
            textColor: MNColor = ifDarkLight(MNColor.white, MNColor.textInvertedColor)
        ): ButtonViewModel {
            val model = ButtonViewModel()
            model.text = text
            model.buttonSize = size
            // TINY and SMALL share tinyCorner but use different text styles; LARGE and any other
            // size get tiny_title and smallerCorner.
            when (size) {
                ButtonSize.TINY -> {
                    model.textAppearance = R.style.tiny_secondary_menu_title
                    model.borderRadiusRes = R.dimen.tinyCorner
                }
                ButtonSize.SMALL -> {
                    model.textAppearance = R.style.fat_tiny
                    model.borderRadiusRes = R.dimen.tinyCorner
                }
                else -> {
                    model.textAppearance = R.style.tiny_title
                    model.borderRadiusRes = R.dimen.smallerCorner
                }
            }
            model.overrideTextColor = textColor
            model.bgColor = backgroundColor
            model.strokeWidth = MNDimen.ZERO
            return model
        }

        @JvmStatic
        fun asTipButton(text: MNString, theme: ThemeData): ButtonViewModel {
            // Built without asFill: the size is SMALL, but the appearance is fat_white rather than
            // the fat_tiny that asFill gives SMALL buttons, and the colours come from the theme,
            // as in asPrimary.
            val model = ButtonViewModel()
            model.text = text
            model.buttonSize = ButtonSize.SMALL
            model.textAppearance = R.style.fat_white
            model.overrideTextColor = theme.textOnButtonColor
            model.bgColor = theme.buttonColor
            model.borderRadiusRes = R.dimen.tinyCorner
            return model
        }
    }
}
