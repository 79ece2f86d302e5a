package com.syrino.android.features.settings.fragments

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.ui.utils.DialogUtil

/** Saves the member's preferences to the server; the private-chat state is sent to its subscribers once saved. */
object PreferenceCollector {
    /** Flips the preference from its [current] value. */
    @JvmStatic
    fun toggleAllowPrivateMessagesReceiverPref(current: Boolean) {
        val allow = !current
        NetworkPresenter.updatePrivateMessagesReceiverPref(FragmentNavigator.subscriptionHandler, allow,
            app.deferred.CallbackAction({ TogglePrivateChatHandler().send(allow) }, 11), MNConsumer { DialogUtil.showError(it) })
    }
}
