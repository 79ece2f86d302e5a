/*
 * Closes the loading dialog and then reports back, in an order chosen by which constructor built
 * the object. Mode 0 runs the action through MNCallback.safeInvoke and sends result code 8 to the
 * callback. Mode 1 calls the callback with true and then runs the action directly.
 */
package actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

class LoadingCloseAction : MNAction, Serializable {
    val mode: Int
    val action: MNAction
    val callback: MNConsumer<Any?>

    constructor(
        action: MNAction,
        callback: MNConsumer<Any?>,
    ) {
        mode = 0
        this.action = action
        this.callback = callback
    }

    /**
     * The parameter types are the same as the first constructor but reversed, and that order alone
     * selects mode 1, so swapping the arguments changes the behaviour.
     */
    constructor(
        callback: MNConsumer<Any?>,
        action: MNAction,
    ) {
        mode = 1
        this.callback = callback
        this.action = action
    }

    override fun runThrows() {
        when (mode) {
            0 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(action)
                val result = MoreMenuResult.create(8)
                MNCallback.safeInvoke(callback, result)
            }
            else -> {
                LoadingDialog.close()
                callback.accept(true)
                action.run()
            }
        }
    }
}
