package com.syrino.android.ui.utils

import android.view.View

/** Short view animations. */
object AnimationHelper {
    /** Fades the view out, then hides it. */
    @JvmStatic
    fun fadeOut(view: View) {
        view.animate().alpha(0f).withEndAction { view.visibility = View.GONE }.start()
    }
}
