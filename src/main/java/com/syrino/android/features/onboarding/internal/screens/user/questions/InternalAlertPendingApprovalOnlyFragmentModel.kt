package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The model of the screen telling the member that their joining awaits approval; its one action leaves it. */
class InternalAlertPendingApprovalOnlyFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    override val screen = InternalOnboardingScreen.ALERT_PENDING_APPROVAL_ONLY

    fun handleAction() = onBackPressed()
}
