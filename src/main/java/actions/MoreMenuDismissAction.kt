/*
 * Reports a MoreMenuResult to the consumer and then dismisses the dialog scope. Mode 0 sends code
 * 14 through a direct accept, and any other mode sends code 13 through MNCallback.safeInvoke.
 * Dismissal comes after the consumer call in both branches.
 */
package actions

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

class MoreMenuDismissAction(
    val consumer: MNConsumer<Any?>,
    val scope: SmallDialogScope,
    val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                val result = MoreMenuResult.create(14)
                consumer.accept(result)
                scope.dismiss()
            }
            else -> {
                val result = MoreMenuResult.create(13)
                MNCallback.safeInvoke(consumer, result)
                scope.dismiss()
            }
        }
    }
}
