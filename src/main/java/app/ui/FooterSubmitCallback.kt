package app.ui

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel

/** Runs when an onboarding screen's submit is over, chosen by [kind]: the footer's Next can be tapped again. */
class FooterSubmitCallback(private val model: ExternalOnboardingFooterModel, private val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            // Paid (1) and free (2) screening answers.
            1, 2 -> model.markNextButtonIdle()
        }
    }
}
