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

    /** Where the member's request to join stands. */
    class MembershipStatus {
        /** Asks the server where the request to join [bundleId] stands; [onSuccess] hears its update. */
        fun refreshMembershipStatus(
            handler: com.syrino.android.presenters.utils.SubscriptionHandler,
            bundleId: Long,
            onSuccess: com.syrino.android.app.callbacks.MNConsumer<in com.syrino.android.data.json.user.InviteRequestUpdateData>,
            onError: com.syrino.android.app.callbacks.MNConsumer<in com.syrino.android.app.network.CommandError>
        ) = com.syrino.android.app.network.NetworkPresenter.getInviteRequestStatus(handler, bundleId, onSuccess, onError)
    }

    fun getMembershipStatus(): MembershipStatus = MembershipStatus()

    /** What the member pays for: the space (bundle) being joined. */
    fun getPaymentInfo(): Target = network
}
