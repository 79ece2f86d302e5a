package handlers

import androidx.compose.runtime.MutableState
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** Merged lambda; kind 6: a dialog's request failed, so it is no longer in progress and the dialog stays open. */
class DebouncedLambdaImpl(
    private val dialogScope: SmallDialogScope,
    private val isRequestInProgress: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            6 -> isRequestInProgress.value = false
        }
    }
}
