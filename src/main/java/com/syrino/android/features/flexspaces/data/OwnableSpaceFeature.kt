package com.syrino.android.features.flexspaces.data

/** A feature a space can have. */
enum class OwnableSpaceFeature {
    CHAT,
    FEED,
    EVENTS,
    MEMBER_LIST,
}
