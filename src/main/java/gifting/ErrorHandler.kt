package gifting

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/** Merged lambda; kinds 0 (post) and 1 (comment): a gift target failed to open: the error shows, then [onError] runs. */
class ErrorHandler(private val onError: () -> Unit, private val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            0, 1 -> {
                DialogUtil.showError(error)
                onError()
            }
        }
    }
}
