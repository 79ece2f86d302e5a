package com.syrino.android.app.network

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.body.ServerLogBody
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.server.LocalServer

/** The app's requests to its server; each answers through its success or error callback. */
object NetworkPresenter {
    private fun request(onError: MNConsumer<CommandError>?, call: () -> Unit): Boolean =
        try {
            call()
            true
        } catch (e: Exception) {
            MNCallback.safeInvoke(onError, CommandError(message = e.message ?: ""))
            false
        }

    @JvmStatic
    fun sendServerLog(handler: SubscriptionHandler?, body: ServerLogBody, onSuccess: MNAction?, onError: MNConsumer<CommandError>?) {
        if (request(onError) { LocalServer.postServerLog(body) }) MNCallback.safeInvoke(onSuccess)
    }
}
