package com.syrino.android.app.models.spaces.api

/** A space's live broadcasts. */
class LiveSpace {
    /** The broadcast's id and the member who started it. */
    var id: Long = 0
    var creatorId: Long = 0
    /** Whether anyone watches, and whether the host may still invite speakers. */
    var hasViewers: Boolean = false
    var hasRemainingInvites: Boolean = true
}
