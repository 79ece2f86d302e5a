package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import timber.log.Timber

/** Merged lambda; kind 26: fetching a conversation starter failed: logged, the button is released and the status action runs. */
class ActivityExitCallback(
    private val button: ButtonModel,
    private val status: MNAction,
    private val kind: Int
) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            26 -> {
                Timber.e("Error fetching conversation starter: $error")
                button.markIdle()
                MNCallback.safeInvoke(status)
            }
        }
    }
}
