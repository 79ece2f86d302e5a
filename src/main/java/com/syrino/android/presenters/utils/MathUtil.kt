package com.syrino.android.presenters.utils

/** Small numeric helpers. */
object MathUtil {
    /** [value] kept within [min] and [max]. */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
