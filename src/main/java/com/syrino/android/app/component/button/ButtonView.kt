/*
 * Shows a centred row holding an optional icon and a label over a rounded fill drawable, with a
 * spinner stacked on top that can stand in for that row. Callers style the button through setters
 * that edit the shared fill, the label, the icon or the spinner. Set the icon size before or after
 * setIcon: its layout params stay on the icon view either way. showSpinner swaps the row and the
 * spinner without changing the button's size.
 */
package com.syrino.android.app.component.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.IconSize
import com.syrino.android.models.view.ButtonSize

/** A button: a label with an optional icon before or after it, on a rounded fill, or a spinner while busy. */
class ButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The one drawable behind the button. setBackgroundColor and setCornerRadius edit it in place,
     * so colour and corners add up rather than replace each other.
     */
    private val fill = GradientDrawable()
    private val content = LinearLayout(context).apply { gravity = Gravity.CENTER }
    private val icon = ImageView(context).apply { visibility = View.GONE }
    private val label = TextView(context).apply { gravity = Gravity.CENTER }
    /**
     * The spinner starts hidden. Only showSpinner shows it.
     */
    private val spinner = ProgressBar(context).apply { visibility = View.GONE }

    var text: MNString = MNString.EMPTY
        set(value) {
            field = value
            // Plain text. setHtmlText sets this first and then overwrites the label with parsed
            // HTML.
            label.text = value.get(context)
        }

    /** The label's text as shown. */
    val shownText: CharSequence get() = label.text

    init {
        isClickable = true
        // Calling View's Int overload of setBackgroundColor would put a new drawable here in place
        // of fill.
        background = fill
        content.addView(label)
        addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The spinner is added after content, so it is drawn above it. Both are centred in the
        // frame.
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Converts dp to pixels and truncates: 16 dp at density 2.625 gives 42.0, so 42.
     */
    private fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    fun setHtmlText(html: MNString) {
        text = html
        // This line must come after the text assignment, because the setter writes plain text into
        // the label and would wipe the HTML styling if it ran last.
        label.text = Html.fromHtml(html.get(context), Html.FROM_HTML_MODE_COMPACT)
    }

    fun setBackgroundColor(color: MNColor) {
        fill.setColor(color.get(context))
    }

    fun setCornerRadius(radius: Int) {
        fill.cornerRadius = radius.toFloat()
    }

    fun setTextAppearance(@StyleRes style: Int) {
        label.setTextAppearance(style)
    }

    fun setTextColor(color: MNColor) {
        label.setTextColor(color.get(context))
    }

    fun setTextAllCaps(allCaps: Boolean) {
        label.isAllCaps = allCaps
    }

    fun setSize(size: ButtonSize) {
        minimumHeight = dp(size.heightDp)
        // Side padding is a third of the height, using integer division: a height of 48 dp gives
        // 16 dp, and so does 50.
        val padding = dp(size.heightDp / 3)
        setPadding(padding, 0, padding, 0)
    }

    fun setIconSize(size: IconSize) {
        // A child's own layout params are kept when it is added without new ones, so this size
        // holds across setIcon and clearIcon.
        icon.layoutParams = LinearLayout.LayoutParams(dp(size.dp), dp(size.dp))
    }

    fun setSpinnerColor(color: MNColor) {
        spinner.indeterminateTintList = ColorStateList.valueOf(color.get(context))
    }

    /** Shows the icon in [color], before the label or, for the right alignment, after it. */
    fun setIcon(@DrawableRes iconRes: Int, color: MNColor, alignment: Int, @DimenRes paddingRes: Int) {
        icon.setImageResource(iconRes)
        icon.setColorFilter(color.get(context), PorterDuff.Mode.SRC_IN)
        icon.visibility = View.VISIBLE
        // Adding a view that already has a parent throws, so the icon is removed first. This lets
        // setIcon be called again. The remove does nothing when the icon is not in the row.
        content.removeView(icon)
        val padding = resources.getDimensionPixelSize(paddingRes)
        // The padding always sits on the side facing the label, so it is the gap between icon and
        // text.
        if (alignment == HorizontalAlignmentStyle.RIGHT) {
            content.addView(icon)
            icon.setPadding(padding, 0, 0, 0)
        } else {
            content.addView(icon, 0)
            icon.setPadding(0, 0, padding, 0)
        }
    }

    fun clearIcon() {
        icon.setImageDrawable(null)
        icon.visibility = View.GONE
        content.removeView(icon)
    }

    /**
     * The row is made INVISIBLE rather than GONE, so it is still measured and the button keeps its
     * width while the spinner shows.
     */
    fun showSpinner(busy: Boolean) {
        spinner.visibility = if (busy) View.VISIBLE else View.GONE
        content.visibility = if (busy) View.INVISIBLE else View.VISIBLE
    }
}
