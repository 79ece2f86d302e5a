/*
 * Checks how ButtonComponent and the legacy button style helpers pick colours, margins and text
 * appearance. Tests render a ButtonModel on the main screen through show() and read the fill
 * colour from the background's GradientDrawable. They read the label colour from the first
 * TextView nested in the button's first child. Some tests set the current network's theme with
 * Network.setCurrent, so AppSession.synchronize() runs after each one. The last two tests call the
 * style table and ButtonViewModel presets directly, without any view.
 */
package com.syrino.android.app.component.button

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.component.button.style.LegacyButtonComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.LegacyButtonStyle
import com.syrino.android.data.json.ThemeData
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ButtonComponentTest {
    @After
    fun restoreSession() = com.syrino.android.app.managers.AppSession.synchronize()

    /**
     * The created view is cast to ButtonView; a different view type would throw a
     * ClassCastException.
     */
    private fun show(model: ButtonModel) =
        showOnMainScreen { activity, parent -> ButtonComponent(model).createView(activity.layoutInflater, parent) } as ButtonView

    private fun ButtonView.fillColor() = (background as GradientDrawable).color!!.defaultColor
    /**
     * Relies on the label being the first child of the button's first child group.
     */
    private fun ButtonView.labelColor() = (getChildAt(0) as android.view.ViewGroup).getChildAt(0).let { (it as TextView).currentTextColor }

    @Test
    fun primaryButtonTakesTheNetworkThemeAndTapRunsItsAction() {
        // The primary button takes both its fill and its label colour from the current network's
        // theme.
        Network.setCurrent(Network(ThemeData(buttonColorHex = "#112233", textOnButtonColorHex = "#FFEEDD")))
        var taps = 0
        val model = ButtonModel().apply {
            buttonText = MNString.fromString("Join")
            onClickHandler = { taps++ }
        }
        val button = show(model)

        assertEquals("Join", button.shownText.toString())
        assertEquals(Color.parseColor("#112233"), button.fillColor())
        assertEquals(Color.parseColor("#FFEEDD"), button.labelColor())
        button.performClick()
        assertEquals(1, taps)

        // Disabled: faded colours, and taps do nothing.
        model.markDisabled()
        button.performClick()
        assertEquals(1, taps)
        assertFalse(button.isEnabled)
        // Masking with 0xFFFFFF compares only the red, green and blue bits, so the fill keeps its
        // hue. The next check shows that only its alpha dropped below 255.
        assertEquals(Color.parseColor("#112233") and 0xFFFFFF, button.fillColor() and 0xFFFFFF)
        assertTrue(Color.alpha(button.fillColor()) < 255)
    }

    @Test
    fun presetsAndLegacyStylesGiveTheButtonsColours() {
        val secondary = show(ButtonModel().apply { componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE, true) })
        // The secondary preset uses fixed grey colours, resolved against the view's own context.
        assertEquals(MNColor.grey_2.get(secondary), secondary.fillColor())
        assertEquals(MNColor.grey_8.get(secondary), secondary.labelColor())

        val space = ThemeData(buttonColorHex = "#445566")
        val legacy = show(ButtonModel().apply {
            // The text-style legacy button has a transparent fill, and its label takes the colour
            // of the theme passed to setThemeContext, not the network's.
            componentStyle = LegacyButtonComponentStyle(LegacyButtonStyle.TEXT_SPACE)
            setThemeContext(space)
        })
        assertEquals(Color.TRANSPARENT, legacy.fillColor())
        assertEquals(Color.parseColor("#445566"), legacy.labelColor())
    }

    @Test
    fun legacyStyleTable() {
        // The current network and the passed theme get different colours, so each assertion shows
        // which of the two a style reads.
        Network.setCurrent(Network(ThemeData(buttonColorHex = "#010203")))
        val theme = ThemeData(buttonColorHex = "#0A0B0C")
        // Network styles follow the current network; space styles the theme passed in.
        assertEquals(Color.parseColor("#010203"), LegacyButtonStyle.getBgColor(LegacyButtonStyle.FILL_NETWORK, theme).get())
        assertEquals(Color.parseColor("#0A0B0C"), LegacyButtonStyle.getStrokeColor(LegacyButtonStyle.OUTLINE_SPACE, theme).get())
        assertEquals(Color.parseColor("#0A0B0C"), LegacyButtonStyle.getBgColor(LegacyButtonStyle.FILL_SPACE, theme).get())
        assertEquals(R.dimen.margin_10, LegacyButtonStyle.getBottomMarginRes(LegacyButtonStyle.FILL_NETWORK))
        // A no-margins style gives null rather than a zero dimension.
        assertNull(LegacyButtonStyle.getBottomMarginRes(LegacyButtonStyle.FILL_NETWORK_NO_MARGINS))
        assertEquals(LegacyButtonStyle.getBottomMarginRes(LegacyButtonStyle.NAVIGATION), LegacyButtonStyle.getBottomMarginRes(LegacyButtonStyle.NAVIGATION_BOLD))
        // Exactly these three styles are all caps, in the order they are declared in the enum.
        assertEquals(listOf(LegacyButtonStyle.ACTION_SINGLE_PRIMARY, LegacyButtonStyle.ACTION_SINGLE_SECONDARY, LegacyButtonStyle.SEE_MORE),
            LegacyButtonStyle.entries.filter { LegacyButtonStyle.isTextAllCaps(it) })
    }

    @Test
    fun buttonViewModelPresets() {
        // A default model has no override text colour; the tertiary preset below sets one but has
        // no background colour.
        assertFalse(ButtonViewModel().hasOverrideTextColor())
        val tertiary = ButtonViewModel.asTertiary(MNString.fromString("Skip"), ButtonSize.SMALL, false)
        assertFalse(tertiary.hasBgColor())
        assertTrue(tertiary.hasOverrideTextColor())
        assertEquals(R.dimen.tinyCorner, tertiary.borderRadiusRes)
        assertEquals(R.style.fat_tiny, tertiary.textAppearance)
        // Each preset picks its own corner radius and text appearance resource for the size and
        // theme given.
        assertEquals(R.dimen.smallerCorner, ButtonViewModel.asFill(MNString.EMPTY, ButtonSize.MEDIUM, null).borderRadiusRes)
        assertEquals(R.style.fat_white, ButtonViewModel.asTipButton(MNString.EMPTY, ThemeData()).textAppearance)
    }
}
