package com.syrino.android.contexts.services

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter

/** Registers the device's push-notification token with the server and keeps the topics it hands back. */
object RegistrationIntentService {
    /** The push topics of the member's installation, as the server last answered; empty before. */
    var topics: List<String> = emptyList()
        private set

    @JvmStatic
    fun updateFCMInstallation(token: String, onSuccess: MNAction?, onError: MNConsumer<in CommandError>?) {
        NetworkPresenter.updateFCMInstallation(null, token, MNConsumer {
            topics = it
            onSuccess?.run()
        }, onError)
    }
}
