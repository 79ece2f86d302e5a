package com.syrino.android.features.events.api

/** A member's answer to an event invitation. */
enum class RsvpResponse {
    NONE,
    YES,
    NO,
    MAYBE
}
