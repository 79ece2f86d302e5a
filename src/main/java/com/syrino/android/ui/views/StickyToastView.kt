package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorRes
import com.syrino.android.R

/** A toast-like label that stays on screen until hidden, such as a screen's floating badge. */
class StickyToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    /** Its colours: a light label on dark screens, a dark one on light screens. */
    enum class Style(@ColorRes val backgroundColorRes: Int, @ColorRes val textColorRes: Int) {
        DARK(R.color.grey_1, R.color.textPrimaryColor),
        DEFAULT_INVERTED(R.color.textPrimaryColor, R.color.white)
    }

    fun setStyle(style: Style) {
        setBackgroundColor(context.getColor(style.backgroundColorRes))
        setTextColor(context.getColor(style.textColorRes))
    }
}
