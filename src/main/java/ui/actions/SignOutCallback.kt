package ui.actions

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** Runs once the member is signed out; [kind] selects what follows. */
class SignOutCallback(private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Signed out from the two-factor-required screen: the app starts again at the sign-in chooser.
            7 -> ExternalOnboarding.navigator.restart(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT, ExternalOnboardingScreen.CHOOSER)
        }
    }
}
