// Stands in for Material Components' SideSheetBehavior (an Android AAR): only the members that
// sidesheet.SideSheetDragCallback uses, under the names it calls them by, for a sheet that slides
// in from the right edge of its parent. Settling places the sheet at once, without animation.
package com.google.android.material.sidesheet

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import java.lang.ref.WeakReference
import kotlin.math.abs

class SideSheetBehavior {
    /** The sheet's state: 1 dragging, 3 expanded, 5 hidden. */
    @JvmField var h = 5

    /** The sheet's view. */
    @JvmField var q: WeakReference<View>? = null

    /** Whether a drag may move the sheet. */
    @JvmField var g = true

    /** Where the sheet stands along its parent's right edge. */
    @JvmField val a = SheetDelegate(this)

    /** The sheet's width. */
    @JvmField var p_3 = 0

    /** The gap kept between the expanded sheet and its parent's right edge. */
    @JvmField var m = 0

    /** Told of each move of the sheet. */
    @JvmField val w: MutableSet<SideSheetCallback> = LinkedHashSet()

    /** The view beside the sheet whose margin follows the sheet. */
    var coplanarSiblingView: View? = null

    /** The sheet's left when expanded. */
    val expandedOffset: Int get() = a.c0()

    fun a(state: Int) {
        h = state
    }

    fun shouldSkipSmoothAnimation(): Boolean = true

    /** Moves [child] to where [state] (3 expanded, 5 hidden) puts it and takes that state. */
    fun c(child: View, state: Int, skipSmoothAnimation: Boolean) {
        child.offsetLeftAndRight((if (state == 3) expandedOffset else a.a0()) - child.left)
        a(state)
    }
}

/** The sheet's offsets along its parent's right edge: the left it takes expanded and hidden. */
class SheetDelegate(private val sheet: SideSheetBehavior) {
    private val parentWidth: Int get() = (sheet.q?.get()?.parent as? View)?.width ?: 0

    private val middle: Float get() = (c0() + a0()) / 2f

    /** The hidden left: the parent's right edge. */
    fun a0(): Int = parentWidth

    /** The greatest left a drag may give the sheet: hidden. */
    fun b0(): Int = a0()

    /** The least left a drag may give the sheet: expanded. */
    fun c0(): Int = parentWidth - sheet.p_3 - sheet.m

    /** How far out the sheet is at [left]: 1 expanded, 0 hidden. */
    fun h(left: Int): Float = (a0() - left).toFloat() / (a0() - c0())

    /** Whether a release at [xVelocity] moves the sheet out, to the left. */
    fun l0(xVelocity: Float): Boolean = xVelocity < 0

    /** Whether [child] released at [xVelocity] would come to rest past the middle, toward hidden. */
    fun C0(child: View, xVelocity: Float): Boolean = child.left + xVelocity * HIDE_FRICTION > middle

    /** Whether a release is a fast, mainly horizontal swipe. */
    fun o0(xVelocity: Float, yVelocity: Float): Boolean =
        abs(xVelocity) > abs(yVelocity) && abs(xVelocity) > SIGNIFICANT_VELOCITY

    /** Whether [child] stands past the middle, toward hidden. */
    fun n0(child: View): Boolean = child.left > middle

    /** Sets the sibling's right margin so that it ends where the sheet starts. */
    fun K0(params: MarginLayoutParams, left: Int, right: Int) {
        if (left <= parentWidth) params.rightMargin = parentWidth - left
    }

    private companion object {
        const val HIDE_FRICTION = 0.1f
        const val SIGNIFICANT_VELOCITY = 500f
    }
}
