package app.deferred

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Runs a deferred function as an action; mode 10 runs it once the member joined the post's space. */
class ActionRunnable(val function: () -> Unit, val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            10 -> function()
        }
    }
}
