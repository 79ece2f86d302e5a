package updates

import android.location.Location
import app.location.LocationCallbackDispatcher

/**
 * Hands the dispatcher's callback, on the executor, one fix (kind 4) or a batch of fixes (kind 3).
 * Dropped when the callback was cleared since the event was queued.
 */
class LocationChangedRunnable(
    val dispatcher: LocationCallbackDispatcher,
    val update: Any,
    val kind: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        val callback = dispatcher.callback ?: return
        if (kind == 3) callback.onLocationChanged(update as List<Location>) else callback.onLocationChanged(update as Location)
    }
}
