package pusher

import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener

/** A realtime event told the network changed: the session loads the member's data again. */
class NetworkPusherSyncAction(val listener: NetworkPusherEventListener, val continuation: Any?) {
    suspend operator fun invoke() {
        AppSession.synchronize()
    }
}
