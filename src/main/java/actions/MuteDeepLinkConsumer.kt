/*
 * Handles one of two kinds of completion value, depending on mode. Mode 0 casts the value to
 * CommandError and logs the failed mute change. Any other mode closes the loading dialog and logs
 * the DeepLinkResult. If that result failed and showErrors is set, its original error is also
 * shown in a dialog.
 */
package actions

import app.util.StringFormatter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class MuteDeepLinkConsumer(
    private val showErrors: Boolean,
    private val mode: Int,
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(o: Any) {
        when (mode) {
            0 -> {
                val e = o as CommandError
                // Here showErrors only picks the verb in the log message: true logs un-mute and
                // false logs mute.
                Timber.d(e, StringFormatter.concat("Failed to ", if (showErrors) "un-mute" else "mute", " Space Chat."))
            }

            else -> {
                val res = o as DeepLinkResult
                LoadingDialog.close()
                if (res.isSuccess) {
                    Timber.d("Deep Link executed successfully.")
                } else {
                    Timber.e("Deep Link failed: %s", res.originalError.message)
                    if (showErrors) {
                        DialogUtil.showError(res.originalError)
                    }
                }
            }
        }
    }
}
