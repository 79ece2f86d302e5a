package com.syrino.android.ui.overlays

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Closes an overlay and the window holding it when the screen under them goes away. */
class DialogObserver(private val dialog: Dialog, private val overlay: ComponentOverlay) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        overlay.dismiss()
        if (dialog.isShowing) dialog.dismiss()
        owner.lifecycle.removeObserver(this)
    }
}
