package app.deferred

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** An action named by [tag] in the log; running it runs [action]. */
class TaggedAction(val tag: String, private val action: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        timber.log.Timber.d("Running %s", tag)
        action.run()
    }
}
