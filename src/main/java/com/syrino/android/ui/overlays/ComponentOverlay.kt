package com.syrino.android.ui.overlays

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.todo.base.BaseComponent
import timber.log.Timber

/**
 * Shows a component over the screen that is up for a while, placed by [gravity] (the top, full width,
 * unless set otherwise before show).
 */
class ComponentOverlay(private val component: BaseComponent<*, *>) {
    var gravity: Int = Gravity.TOP or Gravity.FILL_HORIZONTAL

    private var shown: View? = null
    private val handler = Handler(Looper.getMainLooper())
    private val dismissTask = Runnable { dismiss() }

    val isShowing: Boolean get() = shown != null

    /** Shows the component over the screen that is up for [durationMs] milliseconds; nothing shows while none of the app's is. */
    fun show(durationMs: Long) {
        val activity = MBApplication.topActivity ?: MBApplication.currentMainActivity
        if (activity == null) {
            Timber.w("No screen to show an overlay over")
            return
        }
        val container = activity.requireViewById<FrameLayout>(android.R.id.content)
        dismiss()
        val view = component.createView(activity.layoutInflater, container)
        val fillsWidth = gravity and Gravity.FILL_HORIZONTAL == Gravity.FILL_HORIZONTAL
        container.addView(view, FrameLayout.LayoutParams(
            if (fillsWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity
        ))
        shown = view
        handler.postDelayed(dismissTask, durationMs)
    }

    fun dismiss() {
        handler.removeCallbacks(dismissTask)
        val view = shown ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        shown = null
    }

    /** Whether the overlay is kept within its window's bounds. */
    var isClippingEnabled: Boolean = true
        private set

    fun setClippingEnabled(enabled: Boolean) {
        isClippingEnabled = enabled
    }

    /** Shows the component in [dialog]'s window for [durationMs] milliseconds, then closes both. */
    fun showIn(dialog: Dialog, durationMs: Long) {
        val container = dialog.window?.decorView as? ViewGroup ?: return
        container.clipChildren = isClippingEnabled
        val view = component.createView(LayoutInflater.from(dialog.context), container)
        container.addView(view)
        shown = view
        handler.postDelayed({
            dismiss()
            if (dialog.isShowing) dialog.dismiss()
        }, durationMs)
    }
}
