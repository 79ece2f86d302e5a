// Stand-in for com.google.android.material.shape.RelativeCornerSize (Material Components, an AAR
// only): a corner radius as a share of the shorter side of the bounds.
package com.google.android.material.shape

import android.graphics.RectF

class RelativeCornerSize(private val percent: Float) : CornerSize {
    override fun getCornerSize(bounds: RectF): Float = percent * minOf(bounds.width(), bounds.height())
}
