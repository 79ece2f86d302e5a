package app.errors

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Hands a request's error on to [onError], with extra steps for some values of [kind].
 */
class ErrorHandlerConsumer(
    val kind: Int,
    val onError: MNConsumer<CommandError>?
) : MNConsumer<CommandError>, Serializable {

    override fun acceptThrows(error: CommandError) {
        when (kind) {
            3 -> {
                // The loading dialog shown before the request closes before the error is handed on.
                LoadingDialog.close()
                MNCallback.safeInvoke(onError, error)
            }
            else -> MNCallback.safeInvoke(onError, error)
        }
    }
}
