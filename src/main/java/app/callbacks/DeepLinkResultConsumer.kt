/*
 * Reports the outcome of a deep link attempt to a wrapped consumer, in one of two modes set by
 * which constructor is used. Mode 0 takes a DeepLinkResult and passes the consumer a Boolean
 * success flag. Mode 1 takes a CommandError from the deferred endpoint. It returns the deep link
 * manager to READY, then either shows an error dialog or passes on an endpoint-error result. Both
 * modes close the loading dialog before reporting.
 */
package app.callbacks

import app.tasks.DispatchingAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class DeepLinkResultConsumer : MNConsumer<Any?>, Serializable {
    // 0 handles a DeepLinkResult, 1 handles a failed deferred endpoint CommandError
    val mode: Int
    val callback: MNConsumer<Any?>
    val showErrors: Boolean

    /**
     * The two constructors take the same arguments in swapped order, and that order alone picks
     * the mode, so swapping arguments at a call site changes the behaviour.
     */
    constructor(callback: MNConsumer<Any?>, showErrors: Boolean) {
        mode = 0
        this.callback = callback
        this.showErrors = showErrors
    }

    constructor(showErrors: Boolean, callback: MNConsumer<Any?>) {
        mode = 1
        this.showErrors = showErrors
        this.callback = callback
    }

    @Throws(Exception::class)
    override fun acceptThrows(data: Any?) {
        when (mode) {
            0 -> {
                // The cast throws if a mode 0 consumer receives anything but a DeepLinkResult.
                val deepLinkResult = data as DeepLinkResult

                LoadingDialog.close()

                if (deepLinkResult.isSuccess) {
                    MNCallback.safeInvoke(callback, true)
                } else {
                    // If showErrors is false, the callback gets false at once.
                    // Otherwise the callback gets false only once the error dialog's action runs.
                    if (showErrors) { DialogUtil.showError(deepLinkResult.originalError, MNAction { MNCallback.safeInvoke(callback, false) }) } else { MNCallback.safeInvoke(callback, false) }
                }
            }
            else -> {
                val error = data as CommandError
                Timber.e("Deep Link (Deferred) Endpoint Failed: ${error.message}")
                // The state is reset before any dialog or callback, so the manager is READY even
                // while the error dialog is still open.
                DeepLinkManager.setState(DeepLinkState.READY)

                LoadingDialog.close()
                if (showErrors) {
                    DialogUtil.showError(error, DispatchingAction(callback, error, 5))
                } else {
                    MNCallback.safeInvoke(callback, DeepLinkResult.endpointError(error))
                }
            }
        }
    }
}
