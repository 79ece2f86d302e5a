/*
 * Checks how HeaderOffsetListener redraws a DynamicTitleHeaderComponent as its AppBarLayout
 * collapses. collapse() puts the header inside a bar on the main screen, then feeds the listener
 * one offset per fraction. Each check reads alphas, margins, heights or the bar background from
 * the header's binding.
 */
package app.ui.header

import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.R
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.showOnMainScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeaderOffsetListenerTest {
    /**
     * A fraction is the share of the scroll range still open: 1 gives offset 0, and 0.2 with a
     * range of 200 gives -(200 × 0.8) = -160. Fractions are sent in order, so the checked state
     * follows the whole sequence and not just the last value.
     */
    private fun collapse(userAgent: Int, fractions: List<Float>): Pair<DynamicTitleHeaderComponent, AppBarLayout> {
        val header = DynamicTitleHeaderComponent(userAgent)
        lateinit var bar: AppBarLayout
        showOnMainScreen { activity, parent ->
            bar = AppBarLayout(activity)
            // The header's view is inflated with the bar as its parent and then added to it, so
            // totalScrollRange reflects the header's height.
            bar.addView(header.createView(activity.layoutInflater, bar))
            bar
        }
        val listener = HeaderOffsetListener(header)
        val range = bar.totalScrollRange
        // Negative offsets mean the bar has scrolled up; toInt() truncates toward zero.
        fractions.forEach { listener.onOffsetChanged(bar, -(range * (1 - it)).toInt()) }
        return header to bar
    }

    @Test
    fun halfCollapsedHeaderShrinksAndFadesItsExpandedParts() {
        val (header, _) = collapse(1, listOf(0.5f))
        val binding = header.binding
        // At half collapse the expanded title and badge are half faded, within 0.01.
        assertEquals(0.5f, binding.expandedTitle.alpha, 0.01f)
        assertEquals(0.5f, binding.topBadge.alpha, 0.01f)
        val spacing = header.rootView.resources.getDimensionPixelSize(R.dimen.big_standard_spacing)
        // The avatar row is pulled up by half its height plus half the big standard spacing.
        assertEquals(-(binding.avatarAndTagLayout.height / 2 + spacing / 2),
            (binding.avatarAndTagLayout.layoutParams as android.view.ViewGroup.MarginLayoutParams).topMargin)
        assertEquals(16, binding.expandedTitle.layoutParams.height)
        assertEquals(12, binding.expandedContext.layoutParams.height)
        assertEquals(R.drawable.header_background, shadowOf(binding.barLayout.background).createdFromResId)
    }

    @Test
    fun collapsedPastTheThresholdTheBarTakesItsStylesBackground() {
        // With userAgent 0, a single fraction of 0.2 leaves no background. Sending 0.6 after it
        // gives the style's drawable, so the result depends on the sequence and not on one offset.
        assertNull(collapse(0, listOf(0.2f)).first.binding.barLayout.background)
        assertEquals(R.drawable.supreme_community_header_background,
            shadowOf(collapse(0, listOf(0.2f, 0.6f)).first.binding.barLayout.background).createdFromResId)
        // userAgent 1 gets a different drawable from the same single 0.2 fraction.
        assertEquals(R.drawable.main_image, shadowOf(collapse(1, listOf(0.2f)).first.binding.barLayout.background).createdFromResId)
        // The title shows only once nearly collapsed.
        assertEquals(0.5f, collapse(1, listOf(0.05f)).first.binding.title.alpha, 0.05f)
    }
}
