package statecallbacks

import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNAction

/** Merged lambda; kind 3: the list's refresh is over, so its refreshing flag drops. */
class RefreshCallback(private val isRefreshing: MutableState<Boolean>, private val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            3 -> isRefreshing.value = false
        }
    }
}
