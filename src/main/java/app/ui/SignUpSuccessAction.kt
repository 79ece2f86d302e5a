package app.ui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingFragmentModel

/** The account was made: onboarding goes on to its next step. */
class SignUpSuccessAction(val model: BaseExternalOnboardingFragmentModel) : MNAction {
    override fun runThrows() = model.strategy.goForward()
}
