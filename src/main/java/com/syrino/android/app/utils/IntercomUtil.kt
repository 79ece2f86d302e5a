package com.syrino.android.app.utils

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Reaching the network's support through its in-app chat. The chat can't run here: registering with it
 * fails, and support is reached on the web instead.
 */
object IntercomUtil {
    class SupportAction(val title: MNString, val action: MNAction)

    @JvmStatic
    fun getSupportActionAndTitle(owner: SubscriptionHandler): SupportAction =
        SupportAction(MNString.fromStringRes(R.string.contact_support), app.actions2.ActionRouter(owner, 8))

    /** The support chat's client; it can't run here. */
    class Client {
        /** Opens the chat: here, support on the web. */
        fun present() = AppUtil.launchBrowser(AppConfig.getReportProblemLink())

        /** The support conversations the member hasn't read: none, as the chat can't run here. */
        fun getUnreadConversationCount(): Int = 0
    }

    /** Whether the support chat's client can run: never here. */
    @JvmStatic
    val isClientAvailable: Boolean
        get() = false

    @JvmStatic
    fun getClient(): Client = Client()

    /** Registers the member with the support chat; it can't run here, so registration fails with onError. */
    @JvmStatic
    fun registerUser(openOnSuccess: Boolean, onSuccess: MNAction, onError: com.syrino.android.app.callbacks.MNConsumer<Throwable>) {
        onError.accept(IllegalStateException("The support chat is not available"))
    }
}
