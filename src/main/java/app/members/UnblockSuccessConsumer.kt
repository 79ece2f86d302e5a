package app.members

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import java.io.Serializable

/** A member was unblocked; [kind] 2: the session's member (and so their block list) is loaded again, then [action] runs. */
class UnblockSuccessConsumer(private val kind: Int, private val action: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            2 -> AppSession.synchronize(null, action)
        }
    }
}
