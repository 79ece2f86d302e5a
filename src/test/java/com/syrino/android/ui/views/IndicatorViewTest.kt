/*
 * Checks how IndicatorView renders a count and a symbol in its two styles: the square style shows
 * the count as text, while the default dot shows only its icon.
 */
package com.syrino.android.ui.views

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IndicatorViewTest {
    private fun show() = showOnMainScreen { activity, _ -> IndicatorView(activity) } as IndicatorView
    /**
     * Reads what the text child currently shows, as a plain string.
     */
    private fun IndicatorView.shownText() = requireViewById<TextView>(R.id.indicatorText).text.toString()

    @Test
    fun countReadsNPlusAboveItsMaximum() {
        val indicator = show()
        indicator.setStyle(IndicatorView.Style.SQUARE)

        indicator.setCount(7)
        assertEquals("7", indicator.shownText())
        indicator.setCount(120, 99, false)
        // The second argument caps the count, so 120 against a cap of 99 reads "99+".
        assertEquals("99+", indicator.shownText())
        indicator.setCount(1200)
        // With no cap passed, 1200 is over the default limit and shows a single star instead of a
        // number.
        assertEquals("*", indicator.shownText())
    }

    @Test
    fun dotShowsNoCountAndSymbolsOnlyOnDots() {
        val indicator = show()
        indicator.setCount(5)
        assertEquals(View.VISIBLE, indicator.requireViewById<View>(R.id.indicatorIcon).visibility)
        assertEquals(View.GONE, indicator.requireViewById<View>(R.id.indicatorText).visibility)
        // The dot hides the text but still keeps the count it was given.
        assertEquals(5, indicator.count)

        indicator.setSymbol(R.drawable.ic_symbol_public)
        assertEquals(View.VISIBLE, indicator.requireViewById<View>(R.id.indicatorSymbol).visibility)
        indicator.setStyle(IndicatorView.Style.SQUARE)
        indicator.setSymbol(R.drawable.ic_symbol_public)
        // Once the style is square, setting the same symbol leaves the symbol view hidden.
        assertEquals(View.GONE, indicator.requireViewById<View>(R.id.indicatorSymbol).visibility)
        // The count stored while a dot is not written when the style changes.
        assertEquals("", indicator.shownText())
    }
}
