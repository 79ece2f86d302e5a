// Stand-in for com.google.android.material.appbar.AppBarLayout (Material Components, an Android
// library not served here): a vertical bar whose children scroll away by up to its total scroll
// range, telling its listeners the offset it is scrolled to.
package com.google.android.material.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

open class AppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Told the bar's vertical offset: 0 when fully expanded, -totalScrollRange when collapsed. */
    interface OnOffsetChangedListener {
        fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int)
    }

    init {
        orientation = VERTICAL
    }

    /** How far the children can scroll away: their heights and vertical margins less their minimum heights. */
    val totalScrollRange: Int
        get() = (0 until childCount).map(::getChildAt).sumOf { child ->
            val params = child.layoutParams as? ViewGroup.MarginLayoutParams
            child.height + (params?.topMargin ?: 0) + (params?.bottomMargin ?: 0) - child.minimumHeight
        }.coerceAtLeast(0)
}
