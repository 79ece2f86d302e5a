package com.syrino.android.app.models.spaces.api

/** A part of the network's members that posts can be shown to, such as a group of interests; no member owns it. */
class Segment(id: Long, name: String) : NonOwnableSpace(id, name) {
    /** What the segment gathers members by; null when not told. */
    var responseType: ResponseType? = null

    enum class ResponseType {
        /** Members who gave the same answer to a custom profile field. */
        CUSTOM_FIELD,
        INTEREST;

        fun isCustomFieldSegment(): Boolean = this == CUSTOM_FIELD
    }
}
