// Stand-in for the app's backend server, which can't be had here: NetworkPresenter's requests are
// answered in-process from the state kept here, in place of HTTP calls to the real API.
package com.syrino.android.server

import com.syrino.android.data.json.body.ServerLogBody

object LocalServer {
    /** Log lines received from the app, oldest first. */
    val serverLogs = mutableListOf<ServerLogBody>()

    fun postServerLog(body: ServerLogBody) {
        serverLogs.add(body)
    }
}
