// Stands in for androidx core's MathUtils (an Android AAR): the clamp that
// sidesheet.SideSheetDragCallback uses.
package androidx.core.math

object MathUtils {
    /** [value] kept within [min] and [max]. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value
}
