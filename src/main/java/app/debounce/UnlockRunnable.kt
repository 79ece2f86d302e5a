package app.debounce

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import java.io.Serializable

/** Handed to a lockable action's callback; [kind] 0 releases the debouncer's lock (after its delay). */
class UnlockRunnable(private val debouncer: MNDebouncer, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> debouncer.unlock()
        }
    }
}
