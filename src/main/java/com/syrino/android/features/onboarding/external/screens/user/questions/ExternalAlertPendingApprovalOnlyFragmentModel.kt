package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The alert that the member's request to join waits for approval. */
class ExternalAlertPendingApprovalOnlyFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.MEMBERSHIP_STATUS

    companion object {
        /** Closes the alert, back to the step before it. */
        @JvmStatic
        fun dismissAlert(model: ExternalAlertPendingApprovalOnlyFragmentModel) = model.strategy.goBack()
    }
}
