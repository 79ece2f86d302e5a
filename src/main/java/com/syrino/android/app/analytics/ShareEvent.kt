package com.syrino.android.app.analytics

/** Share events, by the name analytics records. */
enum class ShareEvent(val eventName: String) {
    MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK("members_explore_empty_space_invite_link")
}
