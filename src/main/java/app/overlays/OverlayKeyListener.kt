package app.overlays

import android.content.DialogInterface
import android.view.KeyEvent
import com.syrino.android.contexts.MBApplication

/** An overlay's window takes no keys of its own: they go on to the main screen. */
class OverlayKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean =
        MBApplication.getMainActivity().dispatchKeyEvent(event)
}
