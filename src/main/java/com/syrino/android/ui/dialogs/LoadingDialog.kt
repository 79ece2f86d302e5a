/*
 * Shows a spinner dialog and keeps at most one instance in a companion field. Opening a new one
 * closes the old one first, and close dismisses it and clears the field.
 */
package com.syrino.android.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import com.syrino.android.contexts.MBApplication

/** The full-screen spinner shown while a request runs; one at a time. */
class LoadingDialog private constructor(dark: Boolean) : MBDialog() {
    init {
        // Back and outside taps cannot close it; only close does.
        setCancelable(false)
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Dark dims the screen behind at 0.6; transparent leaves it undimmed.
        window?.setDimAmount(if (dark) 0.6f else 0f)
    }

    companion object {
        private var current: LoadingDialog? = null

        @JvmStatic
        fun showDark() = show(true)

        @JvmStatic
        fun showTransparent() = show(false)

        private fun show(dark: Boolean) {
            close()
            current = LoadingDialog(dark).also { it.show() }
        }

        @JvmStatic
        fun close() {
            current?.dismiss()
            current = null
        }
    }
}
