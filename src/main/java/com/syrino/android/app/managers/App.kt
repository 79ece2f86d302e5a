package com.syrino.android.app.managers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The app's session as a whole. */
object App {
    /** Signs the member out: the session is dropped and the app goes back to its start; onComplete hears true once done. */
    @JvmStatic
    fun signOut(owner: SubscriptionHandler, onComplete: MNConsumer<in Boolean>) {
        AppSession.signOut()
        val manager = MBApplication.getMainActivity().supportFragmentManager
        while (manager.popBackStack()) Unit
        onComplete.accept(true)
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
