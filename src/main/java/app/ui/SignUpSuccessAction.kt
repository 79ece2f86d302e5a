package app.ui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** The account was made and the member signed in: their session is loaded and onboarding hands over to the signed-in app. */
class SignUpSuccessAction : MNAction {
    override fun runThrows() {
        AppSession.synchronize()
        ExternalOnboarding.navigator.finish()
    }
}
