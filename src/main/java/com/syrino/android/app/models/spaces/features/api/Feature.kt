package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

/** A feature of a space, as the server lists it. */
interface Feature {
    /** Which of the space features this is; null for one the app doesn't know. */
    fun toOwnableSpaceFeature(): OwnableSpaceFeature?
}
