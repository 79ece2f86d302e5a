package com.syrino.android.data.constants

/** Who can see a space. */
enum class SpacePrivacy {
    PUBLIC,
    PRIVATE,
    SECRET
}
