package com.syrino.android.app.network

/** A request to the server that is prepared (its [path]) and can still be cancelled before it is sent. */
class Command(val path: String) {
    var isCancelled: Boolean = false
        private set

    fun cancel() {
        isCancelled = true
    }
}
