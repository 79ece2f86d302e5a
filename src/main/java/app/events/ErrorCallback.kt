package app.events

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import java.io.Serializable
import timber.log.Timber

/** A request that nothing waits on failed; [kind] 7: marking a table of contents seen, logged. */
class ErrorCallback(private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            7 -> Timber.w("Table of contents not marked seen: %s", error.message)
        }
    }
}
