// Stand-in for com.google.android.material.imageview.ShapeableImageView (Material Components, an AAR
// only): an ImageView clipped to its ShapeAppearanceModel, with content padding and a stroke drawn
// along the shape.
package com.google.android.material.imageview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.shape.ShapeAppearanceModel

open class ShapeableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * This stub reads no XML attributes, so shape and stroke start at defaults; Material reads
     * them from the layout.
     */
    var shapeAppearanceModel: ShapeAppearanceModel = ShapeAppearanceModel.builder().build()
        set(value) {
            field = value
            invalidate()
        }

    var strokeWidth: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var strokeColor: ColorStateList? = null
        set(value) {
            field = value
            invalidate()
        }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    fun setContentPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Replaces the view's padding here; Material adds content padding to it.
        setPadding(left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        val bounds = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val save = canvas.save()
        canvas.clipPath(shapeAppearanceModel.outline(bounds))
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        val color = strokeColor
        if (strokeWidth > 0f && color != null) {
            strokePaint.strokeWidth = strokeWidth
            strokePaint.color = color.getColorForState(drawableState, color.defaultColor)
            val half = strokeWidth / 2f
            canvas.drawPath(shapeAppearanceModel.outline(RectF(half, half, width - half, height - half)), strokePaint)
        }
    }
}
