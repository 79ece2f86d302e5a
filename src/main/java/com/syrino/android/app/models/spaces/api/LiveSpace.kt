package com.syrino.android.app.models.spaces.api
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A space's live broadcasts. */
class LiveSpace {
    /** The broadcast's id and the member who started it. */
    var id: Long = 0
    var creatorId: Long = 0
    /** Whether anyone watches, and whether the host may still invite speakers. */
    var hasViewers: Boolean = false
    var hasRemainingInvites: Boolean = true

    /** The network's live usage: engagement boosts used of those its plan allows. */
    class Usage(val engagementBoostsUsed: Int, val engagementBoostsAllowed: Int) {
        fun canDoEngagement(): Boolean = engagementBoostsUsed < engagementBoostsAllowed
    }

    companion object {
        @JvmStatic
        fun getUsage(handler: SubscriptionHandler?, onSuccess: MNConsumer<Usage>, onError: MNConsumer<CommandError>) =
            NetworkPresenter.getLiveUsage(handler, onSuccess, onError)
    }

    private val propertyChangedCallbacks = mutableListOf<(Int) -> Unit>()

    fun addOnPropertyChangedCallback(callback: (Int) -> Unit) {
        propertyChangedCallbacks.add(callback)
    }

    /** Tells the observers that the property [propertyId] changed. */
    fun notifyPropertyChanged(propertyId: Int) {
        propertyChangedCallbacks.toList().forEach { it(propertyId) }
    }
}
