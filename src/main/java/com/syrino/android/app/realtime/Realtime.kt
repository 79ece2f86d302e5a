package com.syrino.android.app.realtime

/** The realtime (Pusher) connection's requests to the app's server. */
object Realtime {
    /** The headers that sign a realtime authorization request with the member's [token]. */
    @JvmStatic
    fun getHeaders(token: String): Map<String, String> = mapOf("Authorization" to "Bearer $token")

    /** The server's time as last heard over realtime; 0 once a batch fails, so it is asked again. */
    @JvmStatic
    var cachedServerTimestamp: Long = 0L
}
