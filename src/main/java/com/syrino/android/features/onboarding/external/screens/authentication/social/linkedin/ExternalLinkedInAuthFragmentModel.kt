package com.syrino.android.features.onboarding.external.screens.authentication.social.linkedin

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Signs the member in with LinkedIn; [authorizationPending] while LinkedIn's answer is awaited. */
class ExternalLinkedInAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalSocialAuthFragmentModel(handler) {
    override val screen: ExternalOnboardingScreen = ExternalOnboardingScreen.SIGN_UP

    var authorizationPending: Boolean = false

    fun goBack() = strategy.goBack()
}
