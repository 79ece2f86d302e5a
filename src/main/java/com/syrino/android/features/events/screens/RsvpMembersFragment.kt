package com.syrino.android.features.events.screens

import androidx.fragment.app.Fragment
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.ui.fragments.MBFragment

/** The members who answered an event, a list per answer; its more menu asks for a calendar view. */
class RsvpMembersFragment : MBFragment() {
    lateinit var event: EventCard

    /** The list of one answer shown now. */
    var currentChildFragment: Fragment? = null

    /** The calendar asked for from the more menu. */
    var requestId: String? = null

    companion object {
        fun create(event: EventCard) = RsvpMembersFragment().apply { this.event = event }
    }
}
