package app.overlays

import android.content.DialogInterface
import timber.log.Timber

/** Notes that an overlay's window closed. */
class OverlayDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        Timber.d("Overlay window dismissed")
    }
}
