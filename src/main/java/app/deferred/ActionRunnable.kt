package app.deferred

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** Runs a deferred function as an action; mode 10 runs it once the member joined the post's space. */
class ActionRunnable(val function: () -> Unit, val mode: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            10 -> function()
            17 -> (target as com.syrino.android.features.feed.components.events.EventInfoComposite).let { it.showEvent(it.getEvent()) }
        }
    }

    /** What the kinds acting on a receiver act on (17: the event card whose answer changed, drawn again). */
    var target: Any? = null
        private set

    constructor(target: Any, mode: Int) : this({}, mode) {
        this.target = target
    }
}
