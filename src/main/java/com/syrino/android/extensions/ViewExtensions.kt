package com.syrino.android.extensions

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** Shows the view, or removes it from the layout when [show] is false. */
fun View.visible(show: Boolean = true) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

/** Hides the view while keeping its place in the layout, or shows it when [hide] is false. */
fun View.hidden(hide: Boolean) {
    visibility = if (hide) View.INVISIBLE else View.VISIBLE
}

/** Shows the view and runs [action] when [show] is true; otherwise removes it from the layout. */
fun View.toggleVisibilityWithAction(show: Boolean, action: () -> Unit) {
    visible(show)
    if (show) action()
}

@ColorInt
fun View.resolveColor(@ColorRes colorRes: Int): Int = context.getColor(colorRes)

fun View.resolveDimen(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

/** Sets the given margins in pixels; a null margin keeps its value. */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    left?.let { params.marginStart = it; params.leftMargin = it }
    top?.let { params.topMargin = it }
    right?.let { params.marginEnd = it; params.rightMargin = it }
    bottom?.let { params.bottomMargin = it }
    layoutParams = params
}

/** Sets the given margins from dimension resources; a null margin keeps its value. */
fun View.setMarginsRes(
    @DimenRes left: Int? = null,
    @DimenRes top: Int? = null,
    @DimenRes right: Int? = null,
    @DimenRes bottom: Int? = null
) = setMargins(left?.let { resolveDimenOrZero(it) }, top?.let { resolveDimenOrZero(it) }, right?.let { resolveDimenOrZero(it) }, bottom?.let { resolveDimenOrZero(it) })

fun View.updateDimensionsRes(@DimenRes widthRes: Int, @DimenRes heightRes: Int) {
    val params = layoutParams ?: ViewGroup.LayoutParams(0, 0)
    params.width = resolveDimen(widthRes)
    params.height = resolveDimen(heightRes)
    layoutParams = params
}

fun View.alterAllPaddingRes(@DimenRes paddingRes: Int) {
    val padding = resolveDimen(paddingRes)
    setPadding(padding, padding, padding, padding)
}

fun View.setLayoutParamsGravity(gravity: Int) {
    when (val params = layoutParams) {
        is FrameLayout.LayoutParams -> params.gravity = gravity
        is LinearLayout.LayoutParams -> params.gravity = gravity
        else -> return
    }
    requestLayout()
}

fun View.setLayoutParamsHeight(height: Int) {
    val params = layoutParams ?: return
    params.height = height
    layoutParams = params
}

/** Edits the constraints of this layout's children and applies them. */
fun ConstraintLayout.updateConstraints(edit: ConstraintSet.() -> Unit) {
    ConstraintSet().apply {
        clone(this@updateConstraints)
        edit()
        applyTo(this@updateConstraints)
    }
}

/** The inflater of the view's context. */
val View.layoutInflater: android.view.LayoutInflater get() = android.view.LayoutInflater.from(context)

/** Fills the view's background with the colour. */
fun View.setBackgroundColor(color: com.syrino.android.app.models.colors.MNColor) = setBackgroundColor(color.get(context))

/** Runs the action after the delay, unless the view has left the window by then. */
fun View.safePost(action: () -> Unit, delayMillis: Long) {
    postDelayed({ if (isAttachedToWindow) action() }, delayMillis)
}

/** The integer resource's value. */
fun View.resolveInteger(@androidx.annotation.IntegerRes integerRes: Int): Int = resources.getInteger(integerRes)

/** [dark] when the app shows in its night theme, [light] otherwise. */
fun ifDarkLight(dark: Int, light: Int): Int {
    val mode = com.syrino.android.contexts.MBApplication.context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
    return if (mode == android.content.res.Configuration.UI_MODE_NIGHT_YES) dark else light
}

/** A margin given as resource 0 is no margin. */
private fun View.resolveDimenOrZero(@DimenRes dimenRes: Int): Int = if (dimenRes == 0) 0 else resolveDimen(dimenRes)

/** Shows or hides the view, then runs [showAction] on it when shown and [hideAction] when hidden. */
fun <T : View> T.toggleVisibilityWithAction(show: Boolean, showAction: (T) -> Unit, hideAction: (T) -> Unit) {
    visible(show)
    if (show) showAction(this) else hideAction(this)
}

/** Sets the view's height to the dimension [heightRes]; the width stays as it is. */
fun View.updateDimensionsRes(@DimenRes heightRes: Int?) {
    heightRes ?: return
    val params = layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
    params.height = resolveDimen(heightRes)
    layoutParams = params
}

/** [dark] while the app shows its dark theme, else [light]. */
fun ifDarkLight(dark: com.syrino.android.app.models.colors.MNColor, light: com.syrino.android.app.models.colors.MNColor): com.syrino.android.app.models.colors.MNColor =
    if (ifDarkLight(1, 0) == 1) dark else light

/** Shows the view. */
fun View.visible() {
    visibility = View.VISIBLE
}
