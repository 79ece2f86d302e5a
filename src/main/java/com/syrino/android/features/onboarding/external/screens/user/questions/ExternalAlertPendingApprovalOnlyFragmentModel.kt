package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The alert that the member's request to join waits for approval. */
class ExternalAlertPendingApprovalOnlyFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.ALERT_PENDING_APPROVAL

    /** Nothing to do but wait for the host's answer. */
    override val footerModel: com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel? = null

    /** A host approved: onboarding ends with the message of a private network's approval. */
    override fun onInviteRequestAccepted(update: com.syrino.android.data.json.user.InviteRequestUpdateData) =
        app.onboarding.callbacks.CallbackConsumer(19).accept(update)

    companion object {
        /** Closes the alert, back to the step before it. */
        @JvmStatic
        fun dismissAlert(model: ExternalAlertPendingApprovalOnlyFragmentModel) = model.strategy.goBack()
    }
}
