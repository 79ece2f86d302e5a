// Stand-in for com.google.android.material.shape.ShapeAppearanceModel (Material Components, an AAR
// only): the corner treatment and corner size of a shape, and the outline path they give.
package com.google.android.material.shape

import android.graphics.Path
import android.graphics.RectF

class ShapeAppearanceModel private constructor(
    val cornerTreatment: CornerTreatment,
    val cornerSize: CornerSize
) {
    /** The outline of the shape inside bounds. */
    fun outline(bounds: RectF): Path = Path().apply {
        val radius = minOf(cornerSize.getCornerSize(bounds), bounds.width() / 2f, bounds.height() / 2f)
        addRoundRect(bounds, radius, radius, Path.Direction.CW)
    }

    class Builder {
        private var treatment: CornerTreatment = CornerTreatment()
        private var size: CornerSize = AbsoluteCornerSize(0f)

        fun setAllCorners(treatment: CornerTreatment): Builder = apply { this.treatment = treatment }
        fun setAllCornerSizes(size: CornerSize): Builder = apply { this.size = size }
        fun setAllCornerSizes(size: Float): Builder = setAllCornerSizes(AbsoluteCornerSize(size))
        fun build(): ShapeAppearanceModel = ShapeAppearanceModel(treatment, size)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
