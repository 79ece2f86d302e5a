/*
 * Exercises SideSheetDragCallback directly against a SideSheetBehavior. The sheet view is 300
 * pixels wide and laid out at 700–1000 inside a 1000-pixel-wide parent, so 700 is the expanded
 * left edge and 1000 the hidden one. The first test checks capture and clamping. The second checks
 * that a position change reaches the slide callbacks and a coplanar sibling, and that a release
 * picks a settled state from position and horizontal velocity.
 */
package sidesheet

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.FrameLayout
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.sidesheet.SideSheetCallback
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SideSheetDragCallbackTest {
    private val context = RuntimeEnvironment.getApplication()
    private val parent = FrameLayout(context).apply { layout(0, 0, 1000, 500) }
    private val view = View(context).also { parent.addView(it); it.layout(700, 0, 1000, 500) }
    private val sheet = SideSheetBehavior().apply { q = WeakReference(view); p_3 = 300 }
    private val callback = SideSheetDragCallback(sheet)

    /**
     * Moves the view's left edge to left, releases it with the given velocity and returns sheet.h.
     * The tests compare that result with 3 and 5, the Material sheet state values for expanded and
     * hidden.
     */
    private fun releaseAt(left: Int, xVelocity: Float): Int {
        view.offsetLeftAndRight(left - view.left)
        callback.onViewReleased(view, xVelocity, 0f)
        return sheet.h
    }

    @Test
    fun dragsAreClampedBetweenExpandedAndHidden() {
        assertTrue(callback.tryCaptureView(view, 0))
        // 1 is ViewDragHelper's dragging state, and once a drag is under way no new capture is
        // allowed.
        callback.onViewDragStateChanged(1)
        assertFalse(callback.tryCaptureView(view, 0))
        // Left edges are clamped into 700..1000: 500 rises to 700, 1200 drops to 1000 and 850 is
        // kept. A vertical move to 90 comes back as 0.
        assertEquals(700, callback.clampViewPositionHorizontal(view, 500, -200))
        assertEquals(1000, callback.clampViewPositionHorizontal(view, 1200, 200))
        assertEquals(850, callback.clampViewPositionHorizontal(view, 850, 150))
        assertEquals(0, callback.clampViewPositionVertical(view, 90, 90))
        assertEquals(300, callback.getViewHorizontalDragRange(view))
    }

    @Test
    fun movesReachTheSiblingAndCallbacksAndReleasesSettleExpandedOrHidden() {
        val slides = mutableListOf<Float>()
        sheet.w.add(object : SideSheetCallback() {
            override fun onSlide(sheet: View, slideOffset: Float) { slides += slideOffset }
        })
        val sibling = View(context).apply { layoutParams = MarginLayoutParams(0, 0) }
        sheet.coplanarSiblingView = sibling
        view.offsetLeftAndRight(150)
        // At left 850 the sheet shows 150 of its 300 pixels, so the slide offset is 150 / 300 =
        // 0.5 and the sibling's right margin becomes 1000 - 850 = 150.
        callback.onViewPositionChanged(view, 850, 0, 150, 0)
        assertEquals(listOf(0.5f), slides)
        assertEquals(150, (sibling.layoutParams as MarginLayoutParams).rightMargin)

        // With no velocity the nearer end wins: 750 settles expanded at 700 and 900 settles hidden
        // at 1000. A fling overrides position: -2000 from 900 expands, 3000 from 750 hides, and
        // 1000 from the expanded edge still hides.
        assertEquals(3, releaseAt(750, 0f))
        assertEquals(700, view.left)
        assertEquals(5, releaseAt(900, 0f))
        assertEquals(1000, view.left)
        assertEquals(3, releaseAt(900, -2000f))
        assertEquals(5, releaseAt(750, 3000f))
        assertEquals(5, releaseAt(700, 1000f))
    }
}
