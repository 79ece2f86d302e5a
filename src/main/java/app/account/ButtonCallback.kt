package app.account

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import java.io.Serializable

/** The end of a request started by [button]; [kind] 2 and 9 (the delete-account screen): signed out, the button is idle again. */
class ButtonCallback(private val button: ButtonModel, private val kind: Int) : MNConsumer<Boolean>, Serializable {
    override fun acceptThrows(done: Boolean) {
        when (kind) {
            2, 9 -> button.markIdle().markDirty()
        }
    }
}
