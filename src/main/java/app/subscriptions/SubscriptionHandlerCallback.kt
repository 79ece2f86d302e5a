package app.subscriptions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Success callbacks of requests made for [handler]'s screen, chosen by [index]. 4: the member is
 * registered with the support chat; the loading dialog closes, the member is marked as having used
 * it, and the chat opens.
 */
class SubscriptionHandlerCallback(val handler: SubscriptionHandler, val index: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (index) {
            4 -> {
                LoadingDialog.close()
                User.current().usedIntercom = true
                IntercomUtil.getClient().present()
            }
        }
    }
}
