package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

/** A part of a space (its feed, events, members, discovery), belonging to the space [parentId]. */
abstract class Feature(val parentId: Long) {
    abstract fun toOwnableSpaceFeature(): OwnableSpaceFeature
}
