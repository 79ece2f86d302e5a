package callbacks

import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber

/**
 * Follow-up action run once a request or its error dialog is done; [caseId] picks which.
 * 11: after an error dialog is dismissed or a commit went through, nothing more to do.
 * 29: the push-notification installation was updated on the server.
 */
class CommitErrorHandler(private val caseId: Int) : MNAction {
    override fun runThrows() {
        when (caseId) {
            29 -> Timber.d("FCM installation updated")
            else -> Unit
        }
    }
}
