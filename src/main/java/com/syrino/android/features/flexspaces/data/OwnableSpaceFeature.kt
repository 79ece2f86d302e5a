package com.syrino.android.features.flexspaces.data

/** A part of a space that it opens at. */
enum class OwnableSpaceFeature {
    CHAT,
    FEED,
    EVENTS,
    MEMBER_LIST,
    DISCOVERY,
    COURSE;

    companion object {
        /** Whether [feature] names a part of a space (null names none). */
        @JvmStatic
        fun isValidFeature(feature: OwnableSpaceFeature?): Boolean = feature != null
    }
}
