package app.alerts

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog

/** Merged lambda; kind 1: an RSVP was refused: the loading dialog closes and [consumer] gets the error. */
class RsvpErrorConsumer(private val kind: Int, private val consumer: MNConsumer<Any?>?) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            1 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(consumer, error)
            }
        }
    }
}
