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
        // A network with screening questions asks them, then its host approves the member; one with plans has one bought.
        val networkId = com.syrino.android.app.models.spaces.api.Network.intermediate(true).id
        if (com.syrino.android.app.network.NetworkPresenter.isMfaSetupRequired(networkId))
            ExternalOnboarding.navigator.beginStrategy(com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.MFA_SETUP)
        else if (com.syrino.android.app.network.NetworkPresenter.getScreeningQuestions(networkId).isNotEmpty())
            ExternalOnboarding.navigator.beginStrategy(com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
        else if (com.syrino.android.app.network.NetworkPresenter.getNetworkPlans(networkId).isNotEmpty())
            ExternalOnboarding.navigator.beginStrategy(com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy.PLAN_CHOICE)
        else ExternalOnboarding.navigator.finish()
    }
}
