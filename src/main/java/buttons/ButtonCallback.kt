package buttons

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil

/** Merged lambda; kind 11: saving failed: the busy button is idle again and the error shows. */
class ButtonCallback(private val button: ButtonModel, private val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        when (kind) {
            11 -> {
                button.markIdle().markDirty()
                DialogUtil.showError(error)
            }
        }
    }
}
