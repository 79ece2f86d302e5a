// Stand-in for com.google.android.material.shape.AbsoluteCornerSize (Material Components, an AAR
// only): a corner radius in pixels.
package com.google.android.material.shape

import android.graphics.RectF

class AbsoluteCornerSize(private val size: Float) : CornerSize {
    override fun getCornerSize(bounds: RectF): Float = size
}
