package com.syrino.android.app.models.spaces.api
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A space's live broadcasts. */
class LiveSpace {
    /** The id of the space the broadcast runs in, and the member who started it. */
    var id: Long = 0
    var creatorId: Long = 0
    /** The meeting the broadcast runs in, and whether it has ended. */
    var meetingId: String = ""
    var hasEnded: Boolean = false

    /** The server's reports of one broadcast are one live space: they share its meeting. */
    override fun equals(other: Any?): Boolean = other is LiveSpace && other.meetingId == meetingId
    override fun hashCode(): Int = meetingId.hashCode()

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

    /** The broadcast's title, who started it, who watches, and how many do. */
    var name: String = ""
    var creator: com.syrino.android.data.json.PersonThinData = com.syrino.android.data.json.PersonThinData(0, "", "")
    var viewers: List<com.syrino.android.data.json.PersonThinData> = emptyList()
    var viewerCount: Int = 0

    /** The viewer count as shown on a live card: 950, 1.2K, 3.4M. */
    val abbreviatedCount: String
        get() = when {
            viewerCount >= 1_000_000 -> "%.1fM".format(java.util.Locale.US, viewerCount / 1_000_000.0).replace(".0M", "M")
            viewerCount >= 1_000 -> "%.1fK".format(java.util.Locale.US, viewerCount / 1_000.0).replace(".0K", "K")
            else -> viewerCount.toString()
        }

    /** The viewers present, searched by a term. */
    val participantPresence = ParticipantPresence()

    inner class ParticipantPresence {
        var searchTerm: String = ""
            private set

        fun setSearchTerm(term: String) {
            searchTerm = term
        }

        /** The viewers whose name holds the term. */
        val participants: List<com.syrino.android.data.json.PersonThinData>
            get() = viewers.filter { it.fullName.contains(searchTerm, ignoreCase = true) }
    }
}
