package runnables

import android.os.Bundle
import app.location.LocationCallbackDispatcher

/**
 * Tells the dispatcher's callback, on the executor, of the provider's status change. Dropped when
 * the callback was cleared since the event was queued. kind is the dispatcher's case number.
 */
class StatusChangedRunnable(
    val dispatcher: LocationCallbackDispatcher,
    val provider: String?,
    val status: Int,
    val extras: Bundle?,
    val kind: Int
) : Runnable {
    override fun run() {
        dispatcher.callback?.onStatusChanged(provider, status, extras)
    }
}
