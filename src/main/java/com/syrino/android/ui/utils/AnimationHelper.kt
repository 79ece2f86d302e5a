package com.syrino.android.ui.utils

import android.view.View

/** Short view animations. */
object AnimationHelper {
    /** Fades the view out, then hides it. */
    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().alpha(0f).withEndAction { view.visibility = View.GONE }.start()
    }

    /** Makes the view clear, ready for [fadeIn]. */
    @JvmStatic
    fun fadeInSetup(view: View) {
        view.alpha = 0f
    }

    /** Fades the view in. */
    @JvmStatic
    fun fadeIn(view: View) {
        view.animate().alpha(1f).start()
    }

    /** Shows the view, fading it in; [onExpanded] runs once it is in. */
    @JvmStatic
    fun expandView(view: View, onExpanded: com.syrino.android.app.callbacks.MNAction?) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).withEndAction { com.syrino.android.app.callbacks.MNCallback.safeInvoke(onExpanded) }.start()
    }
}
