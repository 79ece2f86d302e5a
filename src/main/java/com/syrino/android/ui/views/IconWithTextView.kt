/*
 * Lays an ImageView and a TextView side by side in a horizontal row, centred vertically, with the
 * icon first by default. setTextPosition rebuilds the child order, and applyMargin puts the stored
 * margin resource on the text's side that faces the icon. Because the margin is applied again
 * after each reorder, one set earlier survives a change of position.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.IconSize
import com.syrino.android.extensions.setMarginsRes

/** An icon with a text beside it; the text goes before (0) or after (1) the icon. */
class IconWithTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val iconView = ImageView(context)
    val textView = TextView(context)
    private var textIconMarginRes = 0

    init {
        orientation = HORIZONTAL
        gravity = android.view.Gravity.CENTER_VERTICAL
        // Position 1, like any value other than 0, puts the icon first. No margin resource is
        // stored yet, so applyMargin does nothing here.
        setTextPosition(1)
    }

    fun setIcon(@DrawableRes iconRes: Int) = iconView.setImageResource(iconRes)

    fun setIconColor(color: MNColor) {
        iconView.imageTintList = ColorStateList.valueOf(color.get(this))
    }

    fun setIconSize(size: IconSize) {
        val px = (size.dp * resources.displayMetrics.density).toInt()
        // New square params replace the icon's earlier ones: 20 dp at density 3 gives 60 by 60 px.
        iconView.layoutParams = LayoutParams(px, px)
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setTextIconMarginRes(@DimenRes marginRes: Int) {
        textIconMarginRes = marginRes
        applyMargin()
    }

    fun setTextPosition(position: Int) {
        removeAllViews()
        if (position == 0) {
            addView(textView)
            addView(iconView)
        } else {
            addView(iconView)
            addView(textView)
        }
        applyMargin()
    }

    fun setTextStyle(@StyleRes styleRes: Int) = textView.setTextAppearance(styleRes)

    /** A colour that wins over the text style's own. */
    fun setOverrideTextColor(color: MNColor) = textView.setTextColor(color.get(this))

    private fun applyMargin() {
        // Zero means no margin resource was given, so nothing is applied.
        if (textIconMarginRes == 0) return
        // The margin sits on the text's side that faces the icon.
        if (indexOfChild(textView) == 0) textView.setMarginsRes(right = textIconMarginRes)
        else textView.setMarginsRes(left = textIconMarginRes)
    }
}
