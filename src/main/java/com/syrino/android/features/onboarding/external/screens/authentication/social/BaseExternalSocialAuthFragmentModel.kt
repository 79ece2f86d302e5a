package com.syrino.android.features.onboarding.external.screens.authentication.social

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A social sign-in step; it offers single sign-on too while [shouldShowSsoButton]. */
abstract class BaseExternalSocialAuthFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingComponentFragmentModel(handler) {
    var shouldShowSsoButton: Boolean = true
}
