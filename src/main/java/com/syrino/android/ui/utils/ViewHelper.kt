package com.syrino.android.ui.utils

import android.view.View

/** Helpers shared by views. */
object ViewHelper {
    /** Takes the views out of the layout (gone), so a reused view shows none of them until asked. */
    @JvmStatic
    fun removeViews(vararg views: View) {
        views.forEach { it.visibility = View.GONE }
    }

    /** Shows the views again. */
    @JvmStatic
    fun showViews(vararg views: View) {
        views.forEach { it.visibility = View.VISIBLE }
    }
}
