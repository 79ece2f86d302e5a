package com.syrino.android.features.network.presenters.network.pusher.events

import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.CoroutineScope

/** Hears the network's realtime events; the work they start runs in [scope]. */
class NetworkPusherEventListener {
    val scope: CoroutineScope get() = MBApplication.scope
}
