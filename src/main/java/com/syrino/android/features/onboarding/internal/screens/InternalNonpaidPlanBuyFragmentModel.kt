package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The model of the onboarding screen that joins a plan needing no payment. */
class InternalNonpaidPlanBuyFragmentModel(handler: SubscriptionHandler) : BaseInternalOnboardingFragmentModel(handler) {
    override val screen = InternalOnboardingScreen.NONPAID_PLAN_BUY
}
