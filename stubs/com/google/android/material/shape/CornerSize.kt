// Stand-in for com.google.android.material.shape.CornerSize (Material Components, an AAR only).
package com.google.android.material.shape

import android.graphics.RectF

fun interface CornerSize {
    fun getCornerSize(bounds: RectF): Float
}
