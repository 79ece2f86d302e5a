package com.syrino.android.features.onboarding.external.screens.authentication.social.facebook

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Signing in with Facebook. */
class ExternalFacebookAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_UP

    /** Whether Facebook's authorization is awaited. */
    var authorizationPending: Boolean = false

    /** Back to the strategy's previous step. */
    fun goBack() = strategy.goBack()
}
