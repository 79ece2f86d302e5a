package actions

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Default follow-up actions of the live "ready to go" screens; [caseId] picks which.
 * 8: the creator screen's dismiss when none was handed in: nothing to do.
 * 9: the invitee screen's dismiss when none was handed in: nothing to do.
 */
class CommitErrorHandler(private val caseId: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (caseId) {
            else -> Unit
        }
    }
}
