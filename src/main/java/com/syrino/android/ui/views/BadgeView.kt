/*
 * Draws a rounded text label from a badge model. setBadgeModel sets the text, size and padding,
 * picks colours by contrast style, and gives the view a new rounded background. It then applies
 * again any style set earlier. The style, right border and background setters change that same
 * GradientDrawable in place; the border and background setters make a new one if the background is
 * some other drawable. Sizes in dp become pixels through the screen density.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.syrino.android.data.constants.BadgeStyle
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.models.view.BadgeModel

/** A small rounded label drawn from a [BadgeModel]. */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    var badgeModel: BadgeModel? = null
        private set

    fun setBadgeModel(model: BadgeModel) {
        badgeModel = model
        text = model.text.get(context)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, model.size.textSizeSp)
        // Padding in pixels is dp times density, truncated: 8 dp at density 2.625 gives 21 px. The
        // vertical padding is half of that, 10 px, and the corner radius reuses the 21.
        val padding = (model.size.paddingDp * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        val light = model.contrastStyle == ContrastStyle.LIGHT
        setTextColor(if (light) Color.WHITE else Color.DKGRAY)
        background = GradientDrawable().apply {
            cornerRadius = padding.toFloat()
            // The dark text's ground is opaque, so it reads over a card's image too.
            setColor(if (light) Color.argb(64, 255, 255, 255) else Color.rgb(232, 232, 232))
        }
        // The model's setter replaces the background, so a style set earlier is applied again to
        // the new drawable. If setStyle runs while the background is not a GradientDrawable, it
        // only records the style.
        style?.let { setStyle(it) }
    }

    private var style: BadgeStyle? = null

    /** Draws the badge filled, or only its outline in the text's colour. */
    fun setStyle(style: BadgeStyle) {
        this.style = style
        (background as? GradientDrawable)?.let { shape ->
            if (style == BadgeStyle.BORDER) {
                shape.setColor(Color.TRANSPARENT)
                // The stroke width is the density truncated to whole pixels, but at least 1:
                // density 2.625 gives 2 px. It uses the text colour current at the call.
                shape.setStroke(resources.displayMetrics.density.toInt().coerceAtLeast(1), currentTextColor)
            }
        }
    }

    /** The space's avatar, shown at the badge's left (drawn by the image loader, not here). */
    var avatarUrl: String = ""
        private set

    fun setAvatarUrl(url: String, isCircle: Boolean) {
        avatarUrl = url
    }

    fun setLeftIconSizeOverride(size: com.syrino.android.data.constants.IconSize) {
        compoundDrawablePadding = (size.dp * resources.displayMetrics.density / 4).toInt()
    }

    fun setTitle(title: String) {
        text = title
    }

    fun setRightBorderColor(color: com.syrino.android.app.models.colors.MNColor) {
        (background as? GradientDrawable ?: GradientDrawable().also { background = it })
            .setStroke(resources.displayMetrics.density.toInt().coerceAtLeast(1), color.get(context))
    }

    fun setSize(size: com.syrino.android.data.constants.BadgeSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size.textSizeSp)
        val padding = (size.paddingDp * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    fun setFgColor(color: com.syrino.android.app.models.colors.MNColor) = setTextColor(color.get(context))

    fun setBgColor(color: com.syrino.android.app.models.colors.MNColor) {
        (background as? GradientDrawable ?: GradientDrawable().also { background = it }).setColor(color.get(context))
    }
}
