/*
 * An ImageView that crops its image to fill and clips every draw to a rounded rectangle. The four
 * corner radii come from dimension resources. loadThumbnail records the URL and passes it to the
 * image loading extension.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import com.syrino.android.data.models.CornerRadius
import com.syrino.android.extensions.load

/** A thumbnail image clipped to the corners of a [CornerRadius]. */
class RoundedThumbnailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    private var radii = FloatArray(8)
    var thumbnailUrl: String = ""
        private set

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    fun setRounding(cornerRadius: CornerRadius) {
        val sizes = listOf(cornerRadius.topLeftRes, cornerRadius.topRightRes, cornerRadius.bottomRightRes, cornerRadius.bottomLeftRes)
            .map { if (it == 0) 0f else resources.getDimension(it) }
        // The path needs eight values, an x and y radius for each corner, so index i reads corner
        // i/2. For example, indexes 4 and 5 both take bottom-right.
        radii = FloatArray(8) { sizes[it / 2] }
        invalidate()
    }

    fun loadThumbnail(url: String) {
        thumbnailUrl = url
        load(url)
    }

    override fun onDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(Path().apply { addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radii, Path.Direction.CW) })
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
