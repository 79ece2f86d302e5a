package course

import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** Merged lambda; kind 5: once the dialog's URL is handled, the request is over and the dialog closes. */
class DebouncedConsumerImpl(
    private val dialogScope: SmallDialogScope,
    private val isRequestInProgress: MutableState<Boolean>,
    private val kind: Int
) : MNConsumer<Boolean> {
    override fun acceptThrows(handled: Boolean) {
        when (kind) {
            5 -> {
                isRequestInProgress.value = false
                dialogScope.dismiss()
            }
        }
    }
}
