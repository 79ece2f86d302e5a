package com.syrino.android.data.models.people

import com.syrino.android.data.json.PresenceData
import com.syrino.android.data.models.shared.Avatar

/** One selected member's presence: whether they are online now. */
class SelectedMemberPresence(val avatar: Avatar) {
    var isOnline: Boolean = false
        private set

    companion object {
        /** Marks the member online or not as [data] tells. */
        @JvmStatic
        fun applyPresence(presence: SelectedMemberPresence, data: PresenceData) {
            presence.isOnline = presence.avatar.personId in data.onlinePersonIds
            presence.avatar.showActivityIndicator = presence.isOnline
        }
    }
}
