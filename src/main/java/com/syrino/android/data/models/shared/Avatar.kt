package com.syrino.android.data.models.shared

import androidx.annotation.DrawableRes
import com.syrino.android.data.json.PersonThinData

/** What an AvatarView shows: the image, an optional mini avatar, and the activity count. */
class Avatar {
    var avatarUrl: String = ""
    /** Shown when there is no URL; -1 means none. */
    @DrawableRes var avatarResId: Int = -1
    var miniAvatarUrl: String = ""
    var activityIndicatorCount: Int = 0
    var showActivityIndicator: Boolean = false
    var updateTrackingMode: UpdateTrackingMode = UpdateTrackingMode.NONE

    val hasMiniAvatarUrl: Boolean get() = miniAvatarUrl.isNotBlank()

    fun clearMiniAvatar() {
        miniAvatarUrl = ""
    }

    fun resetIndicatorCount() {
        activityIndicatorCount = 0
    }

    /** Which status indicators the avatar keeps up to date. */
    enum class UpdateTrackingMode {
        /** No status indicators. */
        NONE,
        /** Presence, blacklist, disabled and verified indicators, with live presence updates. */
        ALL_STATUS,
        /** Only the blacklist indicator. */
        BLACKLIST_ONLY,
        /** As ALL_STATUS, with the verified badge centred along the bottom. */
        ALL_STATUS_CENTERED_BADGE
    }

    /** The member shown; -1 for none. */
    var personId: Long = -1
    var name: String = ""

    companion object {
        @JvmStatic
        fun createForPerson(person: PersonThinData): Avatar = Avatar().apply {
            personId = person.id
            name = person.fullName
            updateTrackingMode = UpdateTrackingMode.ALL_STATUS
        }
    }
}
