package callbacks

import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber

/**
 * Runs when a refresh of the conversations started by [kind] (22 to 25, the drawer's providers)
 * is done. The refreshed conversations are already in Conversations' store; nothing waits on them.
 */
class ConversationRefreshCallback(val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            22, 23, 24, 25 -> Timber.d("Conversations refreshed (%d)", kind)
        }
    }
}
