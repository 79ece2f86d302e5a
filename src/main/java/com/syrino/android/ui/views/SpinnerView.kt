/*
 * A ProgressBar whose indeterminate tint comes from a small colour enum. Its square size is an
 * icon size converted from dp to pixels.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import com.syrino.android.R

/** A turning progress spinner in one of the app's colours. */
class SpinnerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    enum class Color(@ColorRes val colorRes: Int) {
        DEFAULT(R.color.grey_6),
        LIGHT(R.color.white)
    }

    fun setColor(color: Color) {
        indeterminateTintList = ColorStateList.valueOf(context.getColor(color.colorRes))
    }

    fun setSize(size: com.syrino.android.data.constants.IconSize) {
        val px = (size.dp * resources.displayMetrics.density).toInt()
        // Existing params keep their type and only get the new width and height. A view without
        // params gets plain ones.
        layoutParams = (layoutParams ?: android.view.ViewGroup.LayoutParams(px, px)).apply { width = px; height = px }
    }
}
