package statecallbacks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first

/** Keeps [isRunning] up until [target] gets its next value, then lets it down. */
class StateLaunchBlock(private val target: MutableState<*>, private val isRunning: MutableState<Boolean>) {
    suspend operator fun invoke() {
        snapshotFlow { target.value }.drop(1).first()
        isRunning.value = false
    }
}
