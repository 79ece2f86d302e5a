package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.models.spaces.api.SolmeBex
import kotlinx.coroutines.launch

/** The onboarding of a signed-in member joining a space of the network. */
object InternalOnboarding {
    /** What the member is joining: the space (bundle) asked for. */
    class Target(val bundle: SolmeBex)

    lateinit var network: Target

    /**
     * Joins the member to [space] (with [plan], none for its default one) from [fragment], in
     * [scope]; [onComplete] hears null once joined, or the error.
     */
    fun launchOnboarding(
        fragment: androidx.fragment.app.Fragment,
        scope: kotlinx.coroutines.CoroutineScope,
        space: SolmeBex,
        plan: com.syrino.android.data.json.finance.PlanData?,
        onComplete: com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.app.network.CommandError?>
    ) {
        network = Target(space)
        timber.log.Timber.d("Onboarding %s into %s (plan %s)", fragment.javaClass.simpleName, space.name, plan?.id)
        scope.launch {
            com.syrino.android.app.network.NetworkPresenter.joinSpace(null, space.type, space.id,
                com.syrino.android.app.callbacks.MNAction { onComplete.accept(null) },
                com.syrino.android.app.callbacks.MNConsumer { onComplete.accept(it) })
        }
    }

    /** The part of the onboarding running now, when one was begun. */
    var currentStrategy: com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy? = null
        private set

    fun beginStrategy(strategy: com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy) {
        currentStrategy = strategy
    }
}
