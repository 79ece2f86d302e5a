package com.syrino.android.app.models.dimensions

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.DimenRes
import java.io.Serializable

/**
 * A size in pixels: a dimension resource, a fixed pixel value, or a layout constant such as
 * MATCH_PARENT. EMPTY holds none of them.
 */
class MNDimen private constructor(@DimenRes private val resId: Int, private val pixels: Int?) : Serializable {

    fun get(context: Context): Int = pixels ?: if (resId != 0) context.resources.getDimensionPixelSize(resId) else 0

    fun isNotEmpty(): Boolean = resId != 0 || pixels != null

    /** A size that is set and is not zero pixels (layout constants such as MATCH_PARENT count as set). */
    fun isNotEmptyOrZero(): Boolean = resId != 0 || (pixels != null && pixels != 0)

    override fun equals(other: Any?): Boolean = other is MNDimen && resId == other.resId && pixels == other.pixels
    override fun hashCode(): Int = 31 * resId + (pixels ?: 0)

    companion object {
        @JvmField val EMPTY = MNDimen(0, null)
        @JvmField val ZERO = MNDimen(0, 0)
        @JvmField val MATCH_PARENT = MNDimen(0, ViewGroup.LayoutParams.MATCH_PARENT)

        @JvmStatic fun fromDimensionRes(@DimenRes resId: Int): MNDimen = MNDimen(resId, null)
    }
}
