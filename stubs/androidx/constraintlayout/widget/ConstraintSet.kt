// Stand-in for androidx.constraintlayout.widget.ConstraintSet (constraintlayout, an AAR only): copies
// the anchors, margins and visibility of a ConstraintLayout's children, edits them, and writes them
// back to the layout.
package androidx.constraintlayout.widget

import android.view.View

class ConstraintSet {
    private val constraints = LinkedHashMap<Int, IntArray>()

    // anchors 0..7 as in ConstraintLayout.LayoutParams, margins 8..11 (start, end, top, bottom), visibility 12
    private fun of(id: Int) = constraints.getOrPut(id) { IntArray(13) { if (it < 8) UNSET_ANCHOR else 0 } }

    fun clone(layout: ConstraintLayout) {
        constraints.clear()
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            // A child without an id is skipped here; androidx's ConstraintSet throws for such a
            // child by default.
            if (child.id == View.NO_ID) continue
            val p = child.layoutParams as ConstraintLayout.LayoutParams
            constraints[child.id] = intArrayOf(
                p.startToStart, p.startToEnd, p.endToStart, p.endToEnd,
                p.topToTop, p.topToBottom, p.bottomToTop, p.bottomToBottom,
                p.marginStart, p.marginEnd, p.topMargin, p.bottomMargin, child.visibility
            )
        }
    }

    fun applyTo(layout: ConstraintLayout) {
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            val c = constraints[child.id] ?: continue
            val p = child.layoutParams as ConstraintLayout.LayoutParams
            p.startToStart = c[0]; p.startToEnd = c[1]; p.endToStart = c[2]; p.endToEnd = c[3]
            p.topToTop = c[4]; p.topToBottom = c[5]; p.bottomToTop = c[6]; p.bottomToBottom = c[7]
            p.marginStart = c[8]; p.marginEnd = c[9]; p.topMargin = c[10]; p.bottomMargin = c[11]
            child.visibility = c[12]
            child.layoutParams = p
        }
        layout.requestLayout()
    }

    // Index of the anchor that startSide takes for endSide, and of the one it replaces.
    private fun slots(startSide: Int, endSide: Int): Pair<Int, Int> = when (startSide) {
        // LEFT and RIGHT share the start and end slots here; androidx's ConstraintSet keeps left
        // and right anchors apart from start and end ones.
        START, LEFT -> if (endSide == START || endSide == LEFT) 0 to 1 else 1 to 0
        END, RIGHT -> if (endSide == START || endSide == LEFT) 2 to 3 else 3 to 2
        TOP -> if (endSide == TOP) 4 to 5 else 5 to 4
        BOTTOM -> if (endSide == TOP) 6 to 7 else 7 to 6
        else -> throw IllegalArgumentException("Unknown side $startSide")
    }

    private fun marginSlot(side: Int) = when (side) {
        START, LEFT -> 8
        END, RIGHT -> 9
        TOP -> 10
        BOTTOM -> 11
        else -> throw IllegalArgumentException("Unknown side $side")
    }

    fun connect(startID: Int, startSide: Int, endID: Int, endSide: Int) {
        val c = of(startID)
        val (set, other) = slots(startSide, endSide)
        c[set] = endID
        c[other] = UNSET_ANCHOR
    }

    fun connect(startID: Int, startSide: Int, endID: Int, endSide: Int, margin: Int) {
        connect(startID, startSide, endID, endSide)
        of(startID)[marginSlot(startSide)] = margin
    }

    fun clear(viewId: Int, anchor: Int) {
        val c = of(viewId)
        val (first, second) = slots(anchor, anchor)
        c[first] = UNSET_ANCHOR
        c[second] = UNSET_ANCHOR
        c[marginSlot(anchor)] = 0
    }

    fun setVisibility(viewId: Int, visibility: Int) {
        of(viewId)[12] = visibility
    }

    companion object {
        private const val UNSET_ANCHOR = ConstraintLayout.UNSET
        const val PARENT_ID = ConstraintLayout.PARENT_ID
        const val LEFT = 1
        const val RIGHT = 2
        const val TOP = 3
        const val BOTTOM = 4
        const val START = 6
        const val END = 7
        const val VISIBLE = View.VISIBLE
        const val INVISIBLE = View.INVISIBLE
        const val GONE = View.GONE
    }
}
