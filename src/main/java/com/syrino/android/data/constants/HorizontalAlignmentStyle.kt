/*
 * Turns a stored alignment number into an Android gravity; every result also centres vertically.
 */
package com.syrino.android.data.constants

import android.view.Gravity

/** Horizontal alignments as plain numbers: 0 left, 1 centre, 2 right. */
object HorizontalAlignmentStyle {
    const val LEFT = 0
    const val CENTER = 1
    const val RIGHT = 2

    /**
     * Any number other than 1 or 2, such as an unset 0 or an unknown 7, gives start alignment.
     */
    @JvmStatic
    fun mapStyleToGravity(style: Int): Int = when (style) {
        CENTER -> Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        RIGHT -> Gravity.END or Gravity.CENTER_VERTICAL
        else -> Gravity.START or Gravity.CENTER_VERTICAL
    }
}
