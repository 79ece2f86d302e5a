package app.rsvp

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.ui.dialogs.LoadingDialog

/** Merged lambda; kind 5: an RSVP was recorded: the loading dialog closes, then [action] runs. */
class RsvpSuccessAction(private val kind: Int, private val action: MNAction?) : MNAction {
    override fun runThrows() {
        when (kind) {
            5 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(action)
            }
        }
    }
}
