package app.handlers

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Default follow-up actions; [caseId] picks which.
 * 2: the ready-to-go dialog's dismiss when none was handed in: nothing to do.
 * 7: the key note terms dialog's Details: the dialog closes, nothing more to do.
 */
class CommitErrorHandler(private val caseId: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (caseId) {
            else -> Unit
        }
    }
}
