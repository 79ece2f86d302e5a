package com.syrino.android.app.managers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The app's session as a whole. */
object App {
    /**
     * Signs the member out: the session ends on the server and is dropped here, and the app goes back to
     * its start (onboarding's splash, then the chooser); onComplete hears true once the screens are closed.
     */
    @JvmStatic
    fun signOut(owner: SubscriptionHandler, onComplete: MNConsumer<in Boolean>) {
        // The member's screens are closed and told first, while the session they draw from still stands.
        val userId = AppSession.currentUser.id
        val manager = MBApplication.getMainActivity().supportFragmentManager
        while (manager.popBackStackImmediate()) Unit
        manager.findFragmentById(com.syrino.android.R.id.main_container)?.let { manager.beginTransaction().remove(it).commit() }
        onComplete.accept(true)
        AppSession.terminateSession(userId)
        com.syrino.android.features.onboarding.external.models.ExternalOnboarding.navigator.restart(
            com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT)
    }

    /** Onboarding can't go on: the session is dropped and onboarding starts again at the chooser. */
    @JvmStatic
    fun beginTerminalFailure() {
        AppSession.signOut()
        com.syrino.android.features.onboarding.external.models.ExternalOnboarding.navigator.restart(
            com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT,
            com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen.CHOOSER)
    }
}
