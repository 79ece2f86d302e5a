package app.tasks

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/**
 * Follow-up actions run once a commit is done; [caseId] picks which.
 * 11: the member's support chat use was saved: nothing more to do.
 */
class CommitErrorHandler(private val caseId: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (caseId) {
            else -> Unit
        }
    }
}
