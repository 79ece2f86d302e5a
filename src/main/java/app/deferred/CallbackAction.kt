/*
 * Wraps a callback as a serializable MNAction whose runThrows dispatches on kind. Most kinds
 * simply run the callback. Kind 2 first closes the loading dialog, and kind 13 first refreshes the
 * main activity's drawer. Kind 11 logs a debug line only after the callback returns.
 */
package app.deferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

/**
 * Runs [callback], with extra steps for some values of [kind].
 */
class CallbackAction(
    val callback: () -> Unit,
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0, 1, 3, 4, 5, 6, 7, 8, 9, 10 -> callback()
            2 -> {
                LoadingDialog.close()
                callback()
            }
            11 -> {
                callback()
                Timber.d("Successfully updated user Private Chat settings.")
            }

            12, 14, 15 -> callback()
            13 -> {
                MBApplication.getMainActivity().refreshDrawer()
                callback()
            }

            16, 17, 18, 19 -> callback()
            else -> callback()
        }
    }
}
