package com.syrino.android.features.feed.screens

import app.location.LocationCallbackDispatcher

/**
 * Tells the dispatcher's callback, on the executor, that the flush asked for with the request code
 * is done. Dropped when the callback was cleared since the event was queued. kind is the
 * dispatcher's case number.
 */
class FlushCompleteRunnable(
    val dispatcher: LocationCallbackDispatcher,
    val requestCode: Int,
    val kind: Int
) : Runnable {
    override fun run() {
        dispatcher.callback?.onFlushComplete(requestCode)
    }
}
