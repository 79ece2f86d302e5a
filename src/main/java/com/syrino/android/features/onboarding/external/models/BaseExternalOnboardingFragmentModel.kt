/*
 * Base of each onboarding screen's model: it pins the strategy under way when the model is built,
 * exposes that strategy's type, and lets a screen begin another strategy through the shared
 * navigator.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.strategy.BaseExternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The model of an onboarding screen, in the strategy under way when it was made. */
abstract class BaseExternalOnboardingFragmentModel(val handler: SubscriptionHandler) {
    abstract val screen: ExternalOnboardingScreen

    /**
     * Read once from the navigator's last strategy, so build a model only while one is under way,
     * since an empty stack throws.
     */
    val strategy: BaseExternalStrategy = ExternalOnboarding.navigator.currentStrategy

    val strategyType: ExternalOnboardingStrategy get() = strategy.type

    fun beginStrategy(strategy: ExternalOnboardingStrategy) = ExternalOnboarding.navigator.beginStrategy(strategy)
}
