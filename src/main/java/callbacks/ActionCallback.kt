package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/** What runs when a request that [action] waits on fails, chosen by [kind]. */
class ActionCallback(private val kind: Int, private val action: MNAction) : MNConsumer<Any?> {
    override fun acceptThrows(obj: Any?) {
        when (kind) {
            // The member is told why, and the action waiting on the request still runs.
            27 -> {
                DialogUtil.showError(obj as CommandError)
                action.run()
            }
        }
    }
}
