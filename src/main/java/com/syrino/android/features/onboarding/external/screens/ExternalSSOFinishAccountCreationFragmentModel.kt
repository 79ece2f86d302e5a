package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The step that finishes an account made through single sign-on; [component] is its submit button. */
class ExternalSSOFinishAccountCreationFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_UP

    val component = ButtonModel()
}
