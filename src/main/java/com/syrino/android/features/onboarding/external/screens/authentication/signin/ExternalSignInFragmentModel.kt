/*
 * Builds the sign-in step's state once, at construction: a button model, and an email field filled
 * from ExternalOnboarding.userCredentials, so an address set earlier, as the password reset step
 * sets it, already appears typed.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The sign-in step; [component] is its sign-in button. */
class ExternalSignInFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    /**
     * SIGN_UP, the same value the sign-up and social steps in this package report.
     */
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_UP

    val component = ButtonModel()

    /** The email field. */
    val emailInputField = createEmailEditComponentModel().apply { setInputText(com.syrino.android.features.onboarding.external.models.ExternalOnboarding.userCredentials.email) }
}
