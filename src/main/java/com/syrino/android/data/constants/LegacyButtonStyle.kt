/*
 * Maps each LegacyButtonStyle to the individual pieces needed to draw a button: an optional
 * bottom-margin dimen, a background colour, a stroke colour, a text-appearance style resource, a
 * text colour and an all-caps flag. Each piece comes from its own method in the companion object,
 * and each method is a plain `when` over the style with no shared mutable state, so they can be
 * called in any order. Colour methods take a ThemeData and use it for the space-themed styles.
 * Network-themed styles read `Network.current()` or `Network.intermediate(true)` at call time, so
 * their result follows whatever those return when asked. Most other colours pair two MNColor
 * values with the `ifDarkLight` extension.
 */
package com.syrino.android.data.constants

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.ifDarkLight

/**
 * Every method below uses an exhaustive `when` with no `else` branch, so adding a constant here
 * stops compilation until a branch is added to all six lookup methods. This is deliberate: it
 * keeps any style from silently falling back to a default.
 */
enum class LegacyButtonStyle {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    WARNING,
    CAUTION,
    /**
     * The three FILL_NETWORK variants share background and text colours. They differ only in
     * margin and text appearance: FILL_NETWORK gets MARGIN_10 and MNButton, while the NO_MARGINS
     * and SMALL variants get no margin.
     */
    FILL_NETWORK,
    FILL_NETWORK_NO_MARGINS,
    FILL_NETWORK_SMALL,
    FILL_INTERMEDIATE,
    FILL_SPACE,
    FILL_SPACE_SMALL,
    FILL_SPACE_NO_MARGINS,
    FILL_CAUTION,
    FILL_WARNING,
    FILL_C25,
    FILL_WHITE_C12,
    FILL_WHITE_C17,
    FILL_WHITE_SPACE,
    FILL_WHITE_SPACE_SMALL,
    FILL_WHITE_G1_SMALL,
    FILL_WHITE_G4,
    FILL_GREY_4,
    FILL_GREY_5,
    FILL_GREY_8,
    FILL_G8_G5,
    TRANSPARENT_GREY_5,
    OUTLINE_NETWORK,
    OUTLINE_INTERMEDIATE,
    OUTLINE_SPACE,
    OUTLINE_NETWORK_SMALL,
    OUTLINE_WARNING,
    OUTLINE_G4,
    OUTLINE_G5,
    OUTLINE_G5_TEXT_G3,
    OUTLINE_G6,
    OUTLINE_G6_FILL,
    TEXT_GREY_4,
    TEXT_SPACE,
    TEXT_GREY_3,
    LINK_DEFAULT,
    LINK_NETWORK,
    NAVIGATION,
    NAVIGATION_BOLD,
    /**
     * The two ACTION_SINGLE styles resolve to the same text appearance and both have all-caps on.
     * Only their text colour tells them apart: grey_1/textPrimaryColor versus
     * grey_3/textSecondaryColor.
     */
    ACTION_SINGLE_PRIMARY,
    ACTION_SINGLE_SECONDARY,
    ACTION_LIVE,
    DISABLED,
    SEE_MORE,
    PROFILE_PROMPT_SECONDARY,
    PARTICIPANT_BUTTON,
    /**
     * LIVE_BUTTON resolves to the same values as PRIMARY in all six methods: a null margin,
     * `themeData.buttonColor` fill, NO_COLOR stroke, MNButton, `themeData.textOnButtonColor` and
     * no caps.
     */
    LIVE_BUTTON;

    companion object {
        private val PLACEHOLDER_COLOR = MNColor.placeholder
        /**
         * Used as the background or stroke for every style that has no fill or no outline in a
         * given method, so callers always receive a non-null MNColor.
         */
        private val NO_COLOR = MNColor.black_alpha0
        /**
         * Shared bottom-margin dimen returned by getBottomMarginRes for the styles that get a
         * margin.
         */
        @DimenRes private val MARGIN_10 = R.dimen.margin_10

        /**
         * Returns the dimen resource to use as the button's bottom margin, or null when this style
         * supplies none. Only 11 of the 51 styles return a value. Nine return MARGIN_10:
         * FILL_NETWORK, FILL_INTERMEDIATE, FILL_SPACE, FILL_SPACE_SMALL, FILL_C25,
         * OUTLINE_NETWORK, OUTLINE_SPACE, OUTLINE_G6 and OUTLINE_G6_FILL. The two NAVIGATION
         * styles return a literal ID. All others return null.
         */
        @DimenRes
        fun getBottomMarginRes(style: LegacyButtonStyle): Int? {
            return when (style) {
                FILL_NETWORK -> MARGIN_10
                FILL_NETWORK_NO_MARGINS -> null
                // FILL_NETWORK_SMALL gets no margin, whereas FILL_SPACE_SMALL below does, so the
                // "_SMALL" suffix alone does not decide the margin.
                FILL_NETWORK_SMALL -> null
                FILL_INTERMEDIATE -> MARGIN_10
                FILL_SPACE -> MARGIN_10
                FILL_SPACE_NO_MARGINS -> null
                FILL_SPACE_SMALL -> MARGIN_10
                FILL_CAUTION -> null
                FILL_WARNING -> null
                FILL_C25 -> MARGIN_10
                FILL_WHITE_C12 -> null
                FILL_WHITE_C17 -> null
                FILL_WHITE_SPACE -> null
                FILL_WHITE_SPACE_SMALL -> null
                FILL_WHITE_G1_SMALL -> null
                FILL_WHITE_G4 -> null
                FILL_GREY_4 -> null
                FILL_GREY_5 -> null
                FILL_GREY_8 -> null
                FILL_G8_G5 -> null
                OUTLINE_NETWORK -> MARGIN_10
                OUTLINE_NETWORK_SMALL -> null
                OUTLINE_INTERMEDIATE -> null
                OUTLINE_SPACE -> MARGIN_10
                OUTLINE_WARNING -> null
                OUTLINE_G4 -> null
                OUTLINE_G5 -> null
                OUTLINE_G5_TEXT_G3 -> null
                OUTLINE_G6 -> MARGIN_10
                OUTLINE_G6_FILL -> MARGIN_10
                TEXT_GREY_4 -> null
                TEXT_SPACE -> null
                TEXT_GREY_3 -> null
                LINK_DEFAULT -> null
                LINK_NETWORK -> null
                // Navigation buttons use their own dimen resource
                NAVIGATION -> 2131166588
                // NAVIGATION_BOLD shares NAVIGATION's literal ID, so changing one without the
                // other splits their spacing.
                NAVIGATION_BOLD -> 2131166588
                ACTION_SINGLE_PRIMARY -> null
                ACTION_SINGLE_SECONDARY -> null
                ACTION_LIVE -> null
                DISABLED -> null
                SEE_MORE -> null
                PROFILE_PROMPT_SECONDARY -> null
                PARTICIPANT_BUTTON -> null
                LIVE_BUTTON -> null
                TRANSPARENT_GREY_5 -> null
                // PRIMARY returns null here, while FILL_SPACE returns MARGIN_10. That margin is
                // the only difference between the two: both use `themeData.buttonColor`, NO_COLOR
                // stroke, MNButton, `themeData.textOnButtonColor` and no caps.
                PRIMARY -> null
                SECONDARY -> null
                TERTIARY -> null
                WARNING -> null
                CAUTION -> null
            }
        }

        /**
         * Picks the fill colour for a style. Filled styles get a theme or palette colour, while
         * outline, text, link, navigation and action styles mostly get NO_COLOR, so only their
         * stroke or text shows.
         */
        fun getBgColor(style: LegacyButtonStyle, themeData: ThemeData): MNColor {
            return when (style) {
                // `Network.current()` is called again on every lookup rather than cached, so the
                // colour follows whatever network `current()` returns at call time.
                FILL_NETWORK -> Network.current().theme.buttonColor
                FILL_NETWORK_NO_MARGINS -> Network.current().theme.buttonColor
                FILL_NETWORK_SMALL -> Network.current().theme.buttonColor
                // The intermediate variants always pass `true` to `Network.intermediate`. The same
                // call is repeated in the stroke and text-colour methods, so all three stay
                // consistent.
                FILL_INTERMEDIATE -> Network.intermediate(true).theme.buttonColor
                FILL_SPACE -> themeData.buttonColor
                FILL_SPACE_NO_MARGINS -> themeData.buttonColor
                FILL_SPACE_SMALL -> themeData.buttonColor
                // Each `a ifDarkLight b` expression combines two MNColors through the imported
                // infix extension. Here FILL_CAUTION pairs color_12 with `fillCautionColor`.
                FILL_CAUTION -> MNColor.color_12 ifDarkLight MNColor.fillCautionColor
                FILL_WARNING -> MNColor.color_17 ifDarkLight MNColor.fillWarningColor
                FILL_C25 -> MNColor.color_25 ifDarkLight MNColor.fillColor
                FILL_WHITE_C12 -> MNColor.white ifDarkLight MNColor.fillColor
                FILL_WHITE_C17 -> MNColor.white ifDarkLight MNColor.fillColor
                FILL_WHITE_G4 -> MNColor.white ifDarkLight MNColor.fillColor
                FILL_WHITE_SPACE -> MNColor.white ifDarkLight MNColor.fillColor
                FILL_WHITE_SPACE_SMALL -> MNColor.white ifDarkLight MNColor.fillColor
                FILL_WHITE_G1_SMALL -> MNColor.white ifDarkLight MNColor.fillInvertedColor
                FILL_GREY_4 -> MNColor.grey_4 ifDarkLight MNColor.fillColor
                FILL_GREY_5 -> MNColor.grey_5 ifDarkLight MNColor.fillColor
                FILL_GREY_8 -> MNColor.grey_8 ifDarkLight MNColor.fillColor
                FILL_G8_G5 -> MNColor.grey_8 ifDarkLight MNColor.fillColor
                // TRANSPARENT_GREY_5 has neither fill nor stroke. Its grey comes only from the
                // text colour, which is grey_5 paired with textPrimaryColor.
                TRANSPARENT_GREY_5 -> NO_COLOR
                // OUTLINE_NETWORK and OUTLINE_NETWORK_SMALL are the only outline styles whose
                // background is paired with `fillSecondaryColor` instead of a bare NO_COLOR.
                OUTLINE_NETWORK -> NO_COLOR ifDarkLight MNColor.fillSecondaryColor
                OUTLINE_SPACE -> NO_COLOR
                OUTLINE_NETWORK_SMALL -> NO_COLOR ifDarkLight MNColor.fillSecondaryColor
                OUTLINE_INTERMEDIATE -> NO_COLOR
                OUTLINE_WARNING -> NO_COLOR
                OUTLINE_G4 -> NO_COLOR
                OUTLINE_G5 -> NO_COLOR
                OUTLINE_G5_TEXT_G3 -> NO_COLOR
                OUTLINE_G6 -> NO_COLOR
                // OUTLINE_G6_FILL is the only OUTLINE style with both a fill (grey_8/fillColor)
                // and a stroke (grey_6/borderColor).
                OUTLINE_G6_FILL -> MNColor.grey_8 ifDarkLight MNColor.fillColor
                TEXT_GREY_4 -> NO_COLOR
                TEXT_SPACE -> NO_COLOR
                TEXT_GREY_3 -> NO_COLOR
                LINK_DEFAULT -> NO_COLOR
                LINK_NETWORK -> NO_COLOR
                NAVIGATION -> NO_COLOR
                NAVIGATION_BOLD -> NO_COLOR
                ACTION_SINGLE_PRIMARY -> NO_COLOR
                ACTION_SINGLE_SECONDARY -> NO_COLOR
                ACTION_LIVE -> NO_COLOR
                DISABLED -> NO_COLOR
                // SEE_MORE is the only non-FILL style with a white/fillColor background. Its
                // stroke is NO_COLOR, so the fill alone outlines it.
                SEE_MORE -> MNColor.white ifDarkLight MNColor.fillColor
                PROFILE_PROMPT_SECONDARY -> NO_COLOR
                PARTICIPANT_BUTTON -> NO_COLOR
                LIVE_BUTTON -> themeData.buttonColor
                // The generic PRIMARY to CAUTION styles use single semantic colours, or the theme
                // colour for PRIMARY, with no `ifDarkLight` pairing.
                PRIMARY -> themeData.buttonColor
                SECONDARY -> MNColor.fillSecondaryColor
                TERTIARY -> NO_COLOR
                WARNING -> MNColor.fillWarningColor
                CAUTION -> MNColor.fillCautionColor
            }
        }

        //STROKE COLOR
        fun getStrokeColor(style: LegacyButtonStyle, themeData: ThemeData): MNColor {
            // Picks the outline colour for a style. Only the ten OUTLINE_* styles return something
            // other than NO_COLOR. Every FILL, TEXT, LINK, NAVIGATION, ACTION and generic style
            // gets NO_COLOR, so giving one of those a border means changing its branch here.
            return when (style) {
                FILL_NETWORK -> NO_COLOR
                FILL_NETWORK_NO_MARGINS -> NO_COLOR
                FILL_NETWORK_SMALL -> NO_COLOR
                FILL_INTERMEDIATE -> NO_COLOR
                FILL_SPACE -> NO_COLOR
                FILL_SPACE_NO_MARGINS -> NO_COLOR
                FILL_SPACE_SMALL -> NO_COLOR
                FILL_CAUTION -> NO_COLOR
                FILL_WARNING -> NO_COLOR
                FILL_C25 -> NO_COLOR
                FILL_WHITE_C12 -> NO_COLOR
                FILL_WHITE_C17 -> NO_COLOR
                FILL_WHITE_G4 -> NO_COLOR
                FILL_WHITE_SPACE -> NO_COLOR
                FILL_WHITE_SPACE_SMALL -> NO_COLOR
                FILL_GREY_4 -> NO_COLOR
                FILL_GREY_5 -> NO_COLOR
                FILL_GREY_8 -> NO_COLOR
                FILL_WHITE_G1_SMALL -> NO_COLOR
                FILL_G8_G5 -> NO_COLOR
                // OUTLINE_NETWORK's stroke uses the same `Network.current().theme.buttonColor`
                // that FILL_NETWORK uses as its fill, so the outline and filled network buttons
                // share one hue.
                OUTLINE_NETWORK -> Network.current().theme.buttonColor ifDarkLight MNColor.fillSecondaryColor
                OUTLINE_SPACE -> themeData.buttonColor
                OUTLINE_NETWORK_SMALL -> Network.current().theme.buttonColor ifDarkLight MNColor.fillSecondaryColor
                OUTLINE_INTERMEDIATE -> Network.intermediate(true).theme.buttonColor
                OUTLINE_WARNING -> MNColor.color_17 ifDarkLight MNColor.borderWarningColor
                OUTLINE_G4 -> MNColor.grey_4 ifDarkLight MNColor.borderColor
                OUTLINE_G5 -> MNColor.grey_5 ifDarkLight MNColor.borderColor
                OUTLINE_G5_TEXT_G3 -> MNColor.grey_5 ifDarkLight MNColor.borderColor
                OUTLINE_G6 -> MNColor.grey_6 ifDarkLight MNColor.borderColor
                // OUTLINE_G6 and OUTLINE_G6_FILL share this stroke and their margin. They differ
                // in background (NO_COLOR versus grey_8/fillColor) and in text colour (grey_6
                // versus grey_5).
                OUTLINE_G6_FILL -> MNColor.grey_6 ifDarkLight MNColor.borderColor
                TEXT_GREY_4 -> NO_COLOR
                TEXT_SPACE -> NO_COLOR
                TEXT_GREY_3 -> NO_COLOR
                LINK_DEFAULT -> NO_COLOR
                LINK_NETWORK -> NO_COLOR
                NAVIGATION -> NO_COLOR
                NAVIGATION_BOLD -> NO_COLOR
                ACTION_SINGLE_PRIMARY -> NO_COLOR
                ACTION_SINGLE_SECONDARY -> NO_COLOR
                ACTION_LIVE -> NO_COLOR
                DISABLED -> NO_COLOR
                SEE_MORE -> NO_COLOR
                PROFILE_PROMPT_SECONDARY -> NO_COLOR
                PARTICIPANT_BUTTON -> NO_COLOR
                LIVE_BUTTON -> NO_COLOR
                TRANSPARENT_GREY_5 -> NO_COLOR
                PRIMARY -> NO_COLOR
                SECONDARY -> NO_COLOR
                TERTIARY -> NO_COLOR
                WARNING -> NO_COLOR
                CAUTION -> NO_COLOR
            }
        }

        /**
         * Returns the style resource applied as the button's text appearance. Most styles use
         * MNButton. The small input variants, navigation, action, see-more, profile-prompt and
         * FILL_WHITE_G1_SMALL styles each pick a specific MN_Input_Button style instead.
         */
        @StyleRes
        fun getTextAppearance(style: LegacyButtonStyle): Int {
            return when (style) {
                FILL_NETWORK -> R.style.MNButton
                FILL_NETWORK_NO_MARGINS -> R.style.MNButton
                FILL_NETWORK_SMALL -> R.style.MN_Input_Button
                FILL_INTERMEDIATE -> R.style.MNButton
                FILL_SPACE -> R.style.MNButton
                // FILL_SPACE_NO_MARGINS takes the smaller MN_Input_Button appearance, while
                // FILL_NETWORK_NO_MARGINS keeps MNButton. The two NO_MARGINS variants therefore
                // differ here even though both return a null margin.
                FILL_SPACE_NO_MARGINS -> R.style.MN_Input_Button
                FILL_SPACE_SMALL -> R.style.MN_Input_Button
                FILL_CAUTION -> R.style.MNButton
                FILL_WARNING -> R.style.MNButton
                FILL_C25 -> R.style.MNButton
                FILL_WHITE_C12 -> R.style.MNButton
                FILL_WHITE_C17 -> R.style.MNButton
                FILL_WHITE_G4 -> R.style.MNButton
                FILL_WHITE_SPACE_SMALL -> R.style.MN_Input_Button
                FILL_WHITE_SPACE -> R.style.MNButton
                // FILL_WHITE_G1_SMALL is the only style given the inverted input appearance. It
                // also pairs its background with `fillInvertedColor`.
                FILL_WHITE_G1_SMALL -> R.style.MN_Input_Button_Inverted
                FILL_GREY_4 -> R.style.MNButton
                FILL_GREY_5 -> R.style.MNButton
                FILL_GREY_8 -> R.style.MNButton
                FILL_G8_G5 -> R.style.MNButton
                OUTLINE_NETWORK -> R.style.MNButton
                OUTLINE_SPACE -> R.style.MNButton
                OUTLINE_NETWORK_SMALL -> R.style.MN_Input_Button
                OUTLINE_INTERMEDIATE -> R.style.MNButton
                OUTLINE_WARNING -> R.style.MNButton
                OUTLINE_G4 -> R.style.MNButton
                OUTLINE_G5 -> R.style.MNButton
                OUTLINE_G5_TEXT_G3 -> R.style.MNButton
                OUTLINE_G6 -> R.style.MNButton
                OUTLINE_G6_FILL -> R.style.MNButton
                TEXT_GREY_4 -> R.style.MNButton
                TEXT_SPACE -> R.style.MNButton
                TEXT_GREY_3 -> R.style.MNButton
                LINK_DEFAULT -> R.style.MNButton
                LINK_NETWORK -> R.style.MNButton
                NAVIGATION -> R.style.MN_Input_Button_Navigation
                NAVIGATION_BOLD -> R.style.MN_Input_Button_Navigation_Bold
                ACTION_SINGLE_PRIMARY -> R.style.MN_Input_Button_Action_SinglePrimary
                // ACTION_SINGLE_SECONDARY reuses the SinglePrimary appearance, so editing that
                // style resource changes both action buttons.
                ACTION_SINGLE_SECONDARY -> R.style.MN_Input_Button_Action_SinglePrimary
                // ACTION_LIVE reuses NAVIGATION's appearance but has no margin and
                // grey_3/textSecondaryColor text.
                ACTION_LIVE -> R.style.MN_Input_Button_Navigation
                DISABLED -> R.style.MNButton
                SEE_MORE -> R.style.MN_Input_Button_See_More
                PROFILE_PROMPT_SECONDARY -> R.style.MN_Input_Button_ProfilePromptSecondary
                PARTICIPANT_BUTTON -> R.style.MNButton
                LIVE_BUTTON -> R.style.MNButton
                TRANSPARENT_GREY_5 -> R.style.MNButton
                PRIMARY -> R.style.MNButton
                SECONDARY -> R.style.MNButton
                TERTIARY -> R.style.MNButton
                WARNING -> R.style.MNButton
                CAUTION -> R.style.MNButton
            }
        }

        /**
         * Picks the label colour. Network styles read `textOnButtonColor` or
         * `buttonTextOnWhiteBackground` from the network theme. Space styles read the same fields
         * from `themeData`. The remaining styles pair two palette colours with `ifDarkLight`,
         * except the generic styles at the end, which use a single colour.
         */
        fun getTextColor(style: LegacyButtonStyle, themeData: ThemeData): MNColor {
            return when (style) {
                FILL_NETWORK -> Network.current().theme.textOnButtonColor
                FILL_NETWORK_NO_MARGINS -> Network.current().theme.textOnButtonColor
                FILL_NETWORK_SMALL -> Network.current().theme.textOnButtonColor
                FILL_INTERMEDIATE -> Network.intermediate(true).theme.textOnButtonColor
                FILL_SPACE -> themeData.textOnButtonColor
                FILL_SPACE_NO_MARGINS -> themeData.textOnButtonColor
                FILL_SPACE_SMALL -> themeData.textOnButtonColor
                FILL_CAUTION -> MNColor.white ifDarkLight MNColor.textOnCautionColor
                FILL_WARNING -> MNColor.white ifDarkLight MNColor.textOnWarningColor
                FILL_C25 -> MNColor.white ifDarkLight MNColor.textPrimaryColor
                FILL_WHITE_C12 -> MNColor.color_12 ifDarkLight MNColor.textPrimaryColor
                FILL_WHITE_C17 -> MNColor.color_17 ifDarkLight MNColor.textPrimaryColor
                FILL_WHITE_G4 -> MNColor.grey_4 ifDarkLight MNColor.textTertiaryColor
                // The white-filled space styles take `buttonTextOnWhiteBackground` from
                // `themeData` directly, with no dark/light pairing, unlike the other FILL_WHITE
                // styles.
                FILL_WHITE_SPACE -> themeData.buttonTextOnWhiteBackground
                FILL_WHITE_SPACE_SMALL -> themeData.buttonTextOnWhiteBackground
                FILL_WHITE_G1_SMALL -> MNColor.grey_1 ifDarkLight MNColor.textPrimaryColor
                FILL_GREY_4 -> MNColor.white ifDarkLight MNColor.textPrimaryColor
                FILL_GREY_5 -> MNColor.white ifDarkLight MNColor.textPrimaryColor
                FILL_GREY_8 -> MNColor.grey_3 ifDarkLight MNColor.textSecondaryColor
                FILL_G8_G5 -> MNColor.grey_5 ifDarkLight MNColor.textTertiaryColor
                OUTLINE_NETWORK -> Network.current().theme.buttonTextOnWhiteBackground ifDarkLight MNColor.textPrimaryColor
                OUTLINE_SPACE -> themeData.buttonTextOnWhiteBackground
                OUTLINE_NETWORK_SMALL -> Network.current().theme.buttonTextOnWhiteBackground ifDarkLight MNColor.textPrimaryColor
                OUTLINE_INTERMEDIATE -> Network.intermediate(true).theme.buttonTextOnWhiteBackground
                OUTLINE_WARNING -> MNColor.color_17 ifDarkLight MNColor.textOnWarningColor
                OUTLINE_G4 -> MNColor.grey_4 ifDarkLight MNColor.textSecondaryColor
                OUTLINE_G5 -> MNColor.grey_5 ifDarkLight MNColor.textTertiaryColor
                OUTLINE_G5_TEXT_G3 -> MNColor.grey_3 ifDarkLight MNColor.textSecondaryColor
                OUTLINE_G6 -> MNColor.grey_6 ifDarkLight MNColor.textTertiaryColor
                OUTLINE_G6_FILL -> MNColor.grey_5 ifDarkLight MNColor.textTertiaryColor
                TEXT_GREY_4 -> MNColor.grey_4 ifDarkLight MNColor.textTertiaryColor
                // TEXT_SPACE has no fill or stroke and uses the theme's button colour as its text
                // colour. A change to `themeData.buttonColor` therefore recolours these labels as
                // well as the filled space buttons.
                TEXT_SPACE -> themeData.buttonColor
                TEXT_GREY_3 -> MNColor.grey_3 ifDarkLight MNColor.textSecondaryColor
                LINK_DEFAULT -> MNColor.color_25 ifDarkLight MNColor.textPrimaryColor
                // LINK_NETWORK uses the network theme's `linkColor` with no `ifDarkLight` pairing,
                // while LINK_DEFAULT pairs color_25 with textPrimaryColor.
                LINK_NETWORK -> Network.current().theme.linkColor
                NAVIGATION -> MNColor.grey_1 ifDarkLight MNColor.textPrimaryColor
                // `MNColor.fromColorRes` is called each time this branch runs, so a new lookup
                // from the colour resource happens on every NAVIGATION_BOLD text-colour request.
                NAVIGATION_BOLD -> MNColor.grey_1 ifDarkLight MNColor.fromColorRes(R.color.black_alpha35)
                ACTION_SINGLE_PRIMARY -> MNColor.grey_1 ifDarkLight MNColor.textPrimaryColor
                ACTION_SINGLE_SECONDARY -> MNColor.grey_3 ifDarkLight MNColor.textSecondaryColor
                ACTION_LIVE -> MNColor.grey_3 ifDarkLight MNColor.textSecondaryColor
                DISABLED -> MNColor.grey_5 ifDarkLight MNColor.textTertiaryColor
                SEE_MORE -> MNColor.grey_4 ifDarkLight MNColor.textTertiaryColor
                PROFILE_PROMPT_SECONDARY -> MNColor.white ifDarkLight MNColor.textInvertedColor
                PARTICIPANT_BUTTON -> MNColor.white ifDarkLight MNColor.textInvertedColor
                LIVE_BUTTON -> themeData.textOnButtonColor
                TRANSPARENT_GREY_5 -> MNColor.grey_5 ifDarkLight MNColor.textPrimaryColor
                PRIMARY -> themeData.textOnButtonColor
                SECONDARY -> MNColor.textPrimaryColor
                TERTIARY -> MNColor.textSecondaryColor
                WARNING -> MNColor.textOnWarningColor
                CAUTION -> MNColor.textOnCautionColor
            }
        }

        /**
         * Says whether the label is forced to upper case. Only ACTION_SINGLE_PRIMARY,
         * ACTION_SINGLE_SECONDARY and SEE_MORE return true; the other 48 styles return false.
         */
        fun isTextAllCaps(style: LegacyButtonStyle): Boolean {
            return when (style) {
                FILL_NETWORK -> false
                FILL_NETWORK_NO_MARGINS -> false
                FILL_NETWORK_SMALL -> false
                FILL_INTERMEDIATE -> false
                FILL_SPACE -> false
                FILL_SPACE_NO_MARGINS -> false
                FILL_SPACE_SMALL -> false
                FILL_CAUTION -> false
                FILL_WARNING -> false
                FILL_C25 -> false
                FILL_WHITE_C12 -> false
                FILL_WHITE_C17 -> false
                FILL_WHITE_G4 -> false
                FILL_WHITE_SPACE -> false
                FILL_WHITE_SPACE_SMALL -> false
                FILL_WHITE_G1_SMALL -> false
                FILL_GREY_4 -> false
                FILL_GREY_5 -> false
                FILL_GREY_8 -> false
                FILL_G8_G5 -> false
                OUTLINE_NETWORK -> false
                OUTLINE_SPACE -> false
                OUTLINE_NETWORK_SMALL -> false
                OUTLINE_INTERMEDIATE -> false
                OUTLINE_WARNING -> false
                OUTLINE_G4 -> false
                OUTLINE_G5 -> false
                OUTLINE_G5_TEXT_G3 -> false
                OUTLINE_G6 -> false
                OUTLINE_G6_FILL -> false
                TEXT_GREY_4 -> false
                TEXT_SPACE -> false
                TEXT_GREY_3 -> false
                LINK_DEFAULT -> false
                LINK_NETWORK -> false
                NAVIGATION -> false
                NAVIGATION_BOLD -> false
                ACTION_LIVE -> false
                DISABLED -> false
                PROFILE_PROMPT_SECONDARY -> false
                PARTICIPANT_BUTTON -> false
                LIVE_BUTTON -> false
                TRANSPARENT_GREY_5 -> false
                PRIMARY -> false
                SECONDARY -> false
                TERTIARY -> false
                WARNING -> false
                CAUTION -> false
                // These three `true` branches sit after all the `false` ones. That order does not
                // matter in an enum `when`, since each constant matches exactly one branch.
                ACTION_SINGLE_PRIMARY -> true
                ACTION_SINGLE_SECONDARY -> true
                SEE_MORE -> true
            }
        }
    }
}
