package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Runs when a request made from a dialog is done. Kind 0 (a quick reaction from a post's menu):
 * the menu closes, and the caller's consumer is told, with no result, that the dialog is done.
 */
class DialogResultDispatcher(
    private val callback: MNConsumer<*>,
    private val dialog: SmallDialogScope,
    private val kind: Int
) : MNAction {
    override fun runThrows() {
        when (kind) {
            else -> {
                dialog.dismiss()
                @Suppress("UNCHECKED_CAST")
                MNCallback.safeInvoke(callback as MNConsumer<Any?>, null)
            }
        }
    }
}
