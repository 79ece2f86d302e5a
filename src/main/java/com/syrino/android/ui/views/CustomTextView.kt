/*
 * Extends TextView with setters that resolve the app's MNString, MNColor and resource values
 * against the view's context, and with HTML display. setTextAsHtml parses the HTML and replaces
 * every URL span with a clickable span. The link colour comes from the link theme or the text
 * colour. Taps go to whichever listener onLinkClicked holds when the tap happens. The theme and
 * useThemeForLinks are read once per setTextAsHtml call, so they must be set before it.
 */
package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.media.data.LinkInfo

/** The app's text view: text from MNString and resources, colours from MNColor, and HTML with tappable links. */
class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    private var onLinkClicked: ((LinkInfo) -> Unit)? = null
    private var linkTheme: ThemeData? = null
    private var useThemeForLinks = true

    fun setText(text: MNString) {
        setText(text.get(context))
    }

    fun setTextRes(@StringRes textRes: Int) {
        setText(textRes)
    }

    /** The string resource formatted with [args]. */
    fun setTextTemplateRes(@StringRes templateRes: Int, vararg args: Any?) {
        setText(context.getString(templateRes, *args))
    }

    fun setTextColor(color: MNColor) {
        setTextColor(color.get(context))
    }

    fun setTextColorRes(@ColorRes colorRes: Int) {
        setTextColor(context.getColor(colorRes))
    }

    fun setOnLinkClickedListener(listener: (LinkInfo) -> Unit) {
        onLinkClicked = listener
    }

    fun setThemeForLinks(theme: ThemeData) {
        linkTheme = theme
    }

    /** Whether links take the theme's link colour (true) or the text's own colour. */
    fun useThemeForLinks(use: Boolean) {
        useThemeForLinks = use
    }

    /** Shows [html] as formatted text; its links are tappable when [linkClickEnabled]. */
    fun setTextAsHtml(html: String, linkClickEnabled: Boolean) {
        val spanned = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT))
        // The theme's link colour is used only when a theme is set and useThemeForLinks is true.
        // Otherwise links take the text's current colour but keep the underline that ClickableSpan
        // draws.
        val linkColor = linkTheme?.takeIf { useThemeForLinks }?.linkColor?.get(context) ?: currentTextColor
        // Each URL span's bounds are read before it is removed. With links disabled nothing
        // replaces the span, so that stretch shows as plain text.
        for (span in spanned.getSpans(0, spanned.length, URLSpan::class.java)) {
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            spanned.removeSpan(span)
            if (!linkClickEnabled) continue
            spanned.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The listener field is read at tap time, so a listener set or cleared after
                    // this call still counts. The URL comes from the removed span object, which
                    // still holds it.
                    onLinkClicked?.invoke(LinkInfo(span.url))
                }

                override fun updateDrawState(paint: TextPaint) {
                    super.updateDrawState(paint)
                    paint.color = linkColor
                }
            }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // ClickableSpans only get taps through LinkMovementMethod; it is cleared when links are
        // off.
        movementMethod = if (linkClickEnabled) LinkMovementMethod.getInstance() else null
        text = spanned
    }

    fun toggleTextShadow(show: Boolean) {
        if (show) setShadowLayer(2f, 0f, 1f, Color.argb(128, 0, 0, 0)) else setShadowLayer(0f, 0f, 0f, Color.TRANSPARENT)
    }

    fun toggleStrikethrough(strike: Boolean) {
        // Sets or clears only the strike-through bit and leaves the other paint flags as they
        // were.
        paintFlags = if (strike) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    /** Shows [html] as formatted text, its links not tappable. */
    fun setTextAsHtml(html: String) = setTextAsHtml(html, false)

    /** Shows the action's title; a tap runs the action. */
    fun setActionWithTitle(action: com.syrino.android.data.models.ActionWithTitle) {
        setText(action.title)
        setOnClickListener { action.action() }
    }

    /** Drops the link listener: links no longer answer taps. */
    @JvmName("clearOnLinkClickedListener")
    fun setOnLinkClickedListener(@Suppress("UNUSED_PARAMETER") listener: Nothing?) {
        onLinkClicked = null
    }
}
