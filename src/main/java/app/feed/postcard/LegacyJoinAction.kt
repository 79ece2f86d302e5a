/*
 * Serializable deferred action: with kind 0 it wraps the event card's delete request in a dark
 * loading dialog, closing it and showing a neutral toast on success, and passing a failure to
 * ErrorDialogConsumer with kind 12; any other kind does nothing.
 */
package app.feed.postcard

import app.events.ErrorDialogConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** [kind] 0: deletes this instance of the event at once (no attendee to tell), under the loading dialog. */
class LegacyJoinAction(private val card: EventCard, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> {
                LoadingDialog.showDark()
                // The success action closes the dialog shown just above, so on this path show and
                // close stay paired.
                card.delete(FragmentNavigator.getSubscriptionHandler(), true, MNAction {
                    LoadingDialog.close()
                    ToastUtil.showNeutral(R.string.success_post_deleted)
                }, ErrorDialogConsumer(12))
            }
        }
    }
}
