package com.syrino.android.features.onboarding.external.models

import com.syrino.android.presenters.utils.SubscriptionHandler

/** The model of an onboarding screen drawn with Compose. */
abstract class BaseExternalOnboardingComposeFragmentModel(handler: SubscriptionHandler) : BaseExternalOnboardingFragmentModel(handler) {
    /** The back arrow's action: the strategy's screen before this one. */
    val onBack: () -> Any? = app.ui.binding.ComponentLazyBinder(this, 14)
}
