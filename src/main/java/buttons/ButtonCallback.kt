package buttons

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/** Merged lambda; kind 11: saving failed: the busy button is idle again and the error shows. */
class ButtonCallback(private val button: ButtonModel, private val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            // The imported subscriptions' verification email went out (4) or they were made the member's own (6).
            4, 6 -> {
                button.markIdle().markDirty()
                com.syrino.android.models.utils.ToastUtil.showSuccess(if (kind == 4) com.syrino.android.R.string.toast_verification_email_sent else com.syrino.android.R.string.toast_subscriptions_imported)
            }
            5, 7, 11 -> {
                button.markIdle().markDirty()
                DialogUtil.showError(error)
            }
        }
    }
}
