package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The alert that the password reset email went out; from it the member goes back to sign in. */
class ExternalAlertPasswordSentFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_UP

    fun returnToSignIn() = strategy.goBack()

    /** False while the sign-in it started is under way. */
    var isActive: Boolean = true
}
