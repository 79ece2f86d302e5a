package app.overlays

import android.app.Dialog
import com.syrino.android.ui.overlays.ComponentOverlay

/** Mode 0: once the overlay's window is up, shows the overlay in it for [durationMs] milliseconds. */
class OverlayDialogRunnable(
    val dialog: Dialog,
    val overlay: ComponentOverlay,
    val durationMs: Long,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> overlay.showIn(dialog, durationMs)
        }
    }
}
