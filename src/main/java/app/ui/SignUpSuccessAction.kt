package app.ui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/**
 * The account was made and the member signed in: the network they registered, if they are creating one, is made
 * (a refusal shows, then they go on); their session is loaded and onboarding hands over to the signed-in app.
 */
class SignUpSuccessAction : MNAction {
    override fun runThrows() {
        if (ExternalOnboarding.navigator.currentStrategy.type != ExternalOnboardingStrategy.CREATE_NETWORK) return enter()
        ExternalOnboarding.registerNetwork(MNAction { enter() }, MNConsumer { com.syrino.android.ui.utils.DialogUtil.showError(it, MNAction { enter() }) })
    }

    private fun enter() {
        AppSession.synchronize()
        // A network that requires a second factor has the member set up an authenticator app first.
        if (com.syrino.android.app.network.NetworkPresenter.isMfaSetupRequired(com.syrino.android.app.models.spaces.api.Network.intermediate(true).id))
            ExternalOnboarding.navigator.beginStrategy(com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.MFA_SETUP)
        else ExternalOnboarding.navigator.finish()
    }
}
