package app.deferred

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import timber.log.Timber

/** A request that nothing waits on failed; [kind] 22: marking a table of contents seen, logged. */
class FailureCallback(private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            22 -> Timber.w("Table of contents not marked seen: %s", error.message)
        }
    }
}
