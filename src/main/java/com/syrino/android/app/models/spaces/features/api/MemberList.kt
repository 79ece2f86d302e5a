package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

/** A space's members list. */
class MemberList(parentId: Long) : Feature(parentId) {
    override fun toOwnableSpaceFeature() = OwnableSpaceFeature.MEMBERS
}
