package dialogs

import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber

/** Runs when an error dialog closes; kind names the dialog, for the log. */
class ErrorDialogAction(val kind: Int) : MNAction {
    override fun runThrows() {
        Timber.d("Error dialog $kind dismissed")
    }
}
