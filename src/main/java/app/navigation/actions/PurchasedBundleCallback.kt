package app.navigation.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** The answer to fetching a bundle again after a cancel: 1 (the bundle) finishes, 2 (an error) shows it, then finishes. */
class PurchasedBundleCallback(val mode: Int, val onComplete: MNAction) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        if (mode == 2) DialogUtil.showError(value as CommandError)
        onComplete.run()
    }
}
