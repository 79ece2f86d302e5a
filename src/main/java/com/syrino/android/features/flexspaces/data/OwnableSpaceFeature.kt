package com.syrino.android.features.flexspaces.data

/** A part of a space that it opens at. */
enum class OwnableSpaceFeature {
    CHAT,
    FEED,
    EVENTS,
    MEMBERS,
    DISCOVERY
}
