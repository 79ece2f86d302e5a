package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.models.spaces.api.SolmeBex

/** The onboarding of a signed-in member joining a space of the network. */
object InternalOnboarding {
    /** What the member is joining: the space (bundle) asked for. */
    class Target(val bundle: SolmeBex)

    lateinit var network: Target

    /** The part of the onboarding running now, when one was begun. */
    var currentStrategy: com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy? = null
        private set

    fun beginStrategy(strategy: com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy) {
        currentStrategy = strategy
    }
}
