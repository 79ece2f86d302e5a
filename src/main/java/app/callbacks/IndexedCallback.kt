package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

/**
 * Error callbacks, chosen by [index]. 21: registering the member with the support chat failed; the
 * loading dialog closes and the report-problem link opens instead, as when the chat is unavailable.
 */
class IndexedCallback(val index: Int) : MNConsumer<Throwable>, Serializable {
    override fun acceptThrows(error: Throwable) {
        when (index) {
            21 -> {
                Timber.e(error, "Support chat registration failed")
                LoadingDialog.close()
                UrlUtil.handleUrl(AppConfig.getReportProblemLink())
            }
        }
    }
}
