/*
 * Wraps one of twenty-three fixed responses as a serializable MNAction, with the response chosen
 * by the integer given at construction. A run sends the consumer a Boolean, a menu result, a
 * wallet provider, a string tag, or a session or deep link result. Some indices first log, close
 * the loading dialog, end the session, start a delayed task or set the deep link state. Indices 0
 * through 21 are matched explicitly. Any other value sends the current user's
 * hasCancelingNetworkSubscription flag.
 */
package app.callbacks

import app.delayed.DelayedTask
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.data.constants.DeepLinkState
import com.syrino.android.data.models.User
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable
import timber.log.Timber

// Runs one of several callback actions, selected by [index].
class IndexedAction(
    val index: Int,
    val callback: MNConsumer<in Any>
) : MNAction, Serializable {

    @Throws(Exception::class)
    override fun runThrows() {
        when (index) {
            // Indices 1, 2, 3, 8 to 11 and 18 call accept directly, while the rest go through
            // MNCallback.safeInvoke. Keep each index's form when editing, since the two calls are
            // not interchangeable here.
            0 -> { MNCallback.safeInvoke(callback, false) }
            1 -> { callback.accept(false) }
            2 -> { callback.accept(true) }
            // The menu result is built with action 0.
            3 -> { callback.accept(MoreMenuResult.create(0)) }
            4 -> { MNCallback.safeInvoke(callback, "MUTE") }
            5 -> {
                LoadingDialog.close()
                MNCallback.safeInvoke(callback, "ARCHIVE")
            }
            6 -> {
                Timber.d("Reject Action Selected")
                MNCallback.safeInvoke(callback, false)
            }
            7 -> {
                Timber.d("Confirm Action Selected")
                MNCallback.safeInvoke(callback, true)
            }
            8 -> { callback.accept(WalletProvider.METAMASK) }
            9 -> { callback.accept(WalletProvider.WALLET_CONNECT) }
            10 -> { callback.accept(false) }
            11 -> { callback.accept(true) }
            12 -> {
                Timber.d("Initial Fetch Complete!")
                MNCallback.safeInvoke(callback, true)
            }
            13 -> { MNCallback.safeInvoke(callback, false) }
            14 -> { MNCallback.safeInvoke(callback, false) }
            15 -> { MNCallback.safeInvoke(callback, false) }
            16 -> {
                Timber.d("Refresh Complete!")
                MNCallback.safeInvoke(callback, true)
            }
            17 -> {
                Timber.d("Terminated User Account Successfully!")
                // The session is ended with the current user's id before the success result is
                // sent, so the consumer runs after termination.
                AppSession.terminateSession(AppSession.currentUser.id)

                MNCallback.safeInvoke(callback, AppSessionResult.success())
            }
            18 -> callback.accept(AppSessionResult.success())
            19 -> {
                // MNDelayed is run with 500L and DelayedTask(26) before the consumer receives
                // true.
                MNDelayed(500L, DelayedTask(26)).run()
                MNCallback.safeInvoke(callback, true)
            }
            // Index 20 differs from index 21 only in its log text and in also closing the loading
            // dialog.
            20 -> {
                Timber.d("Deep Link (Deferred) Endpoint Executed Successfully")
                DeepLinkManager.setState(DeepLinkState.READY)

                LoadingDialog.close()
                MNCallback.safeInvoke(callback, DeepLinkResult.success())
            }
            21 -> {
                Timber.d("Deep Link Endpoint Executed Successfully")
                DeepLinkManager.setState(DeepLinkState.READY)
                MNCallback.safeInvoke(callback, DeepLinkResult.success())
            }
            else -> { MNCallback.safeInvoke(callback, User.current().hasCancelingNetworkSubscription) }
        }
    }
}
