// Stands in for androidx customview's ViewDragHelper (an Android AAR): only its Callback, with the
// members that sidesheet.SideSheetDragCallback overrides.
package androidx.customview.widget

import android.view.View

class ViewDragHelper private constructor() {
    /** Told of a drag of a child view, and asked where the child may go. */
    abstract class Callback {
        /** Whether a drag may take [child]. */
        abstract fun tryCaptureView(child: View, pointerId: Int): Boolean

        open fun onViewDragStateChanged(state: Int) {}

        open fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {}

        /** The drag let go of [releasedChild] at the given velocities (pixels a second). */
        open fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {}

        open fun getViewHorizontalDragRange(child: View): Int = 0

        /** The left that [child] takes when a drag asks for [left]. */
        open fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = 0

        /** The top that [child] takes when a drag asks for [top]. */
        open fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = 0
    }
}
