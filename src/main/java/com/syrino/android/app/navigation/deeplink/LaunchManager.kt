package com.syrino.android.app.navigation.deeplink

import android.content.Intent
import app.intents.IntentCallback
import app.launch.DeepLinkHandler
import com.syrino.android.app.managers.AppSession
import com.syrino.android.extensions.IntentUtil

/** The intent the app was launched with, and the links in it that wait for the app to be ready. */
object LaunchManager {
    enum class State { LAUNCHING, READY }

    @JvmStatic
    var state = State.LAUNCHING

    /** A copy of an intent whose link is handled once onboarding can take it. */
    @JvmStatic
    var pendingIntent: Intent? = null

    /** Whether links that need the server wait: while nobody is signed in and no screen can take them yet. */
    @JvmStatic
    var deferringIntents = false

    @JvmStatic
    fun isDeferringIntents(): Boolean = deferringIntents

    /**
     * Handles the deferred intent, if any, once intents are no longer deferred; [onComplete] runs
     * after. With [stopDeferring], intents that come later are handled at once too.
     */
    @JvmStatic
    fun handleDeferredIntentOrDeepLink(onComplete: () -> Unit, stopDeferring: Boolean, handleDeferred: Boolean, clearDeferred: Boolean) {
        if (stopDeferring) deferringIntents = false
        val intent = pendingIntent
        if (clearDeferred) pendingIntent = null
        if (handleDeferred && intent != null && !deferringIntents) DeepLinkHandler(1, intent).invoke()
        onComplete()
    }

    /** Handles the network-domain link of [intent]; [callback] hears whether it was handled. */
    @JvmStatic
    fun handleIntent(intent: Intent, callback: IntentCallback) {
        val spaceId = DeepLinkManager.spaceIdOf(intent.data?.toString())
        if (spaceId != null) DeepLinkManager.handleEndpointLink(spaceId, true, callback)
        else callback.accept(DeepLinkManager.handleLink(intent.data?.toString(), !IntentUtil.isFromMNSource(intent)))
    }

    /**
     * Handles the link an intent opened the app with. While nobody is signed in, links that need
     * the server wait until onboarding's chooser takes them.
     */
    @JvmStatic
    fun handleLaunchIntent(intent: Intent) {
        deferringIntents = !AppSession.isSignedIn()
        DeepLinkHandler(1, intent).invoke()
    }
}
