package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Runs when a request made from a dialog is done. Kind 0 (a quick reaction from a post's menu):
 * the caller's consumer gets result 14 (the card shows its reactions again) and the menu closes,
 * as MoreMenuDismissAction's mode 0 does.
 */
class DialogResultDispatcher(
    private val callback: MNConsumer<*>,
    private val dialog: SmallDialogScope,
    private val kind: Int
) : MNAction {
    override fun runThrows() {
        when (kind) {
            else -> {
                @Suppress("UNCHECKED_CAST")
                MoreMenuDismissAction(callback as MNConsumer<Any?>, dialog, 0)()
            }
        }
    }
}
