/*
 * Chat tab as CHAT; SolmeBex lists it only while its chat is enabled.
 */
package com.syrino.android.app.models.spaces.features.api

import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

/** A space's chat. */
class Chat(parentId: Long) : Feature(parentId) {
    override fun toOwnableSpaceFeature() = OwnableSpaceFeature.CHAT
}
