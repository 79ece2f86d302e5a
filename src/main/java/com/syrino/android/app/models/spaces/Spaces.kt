package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.OwnableSpace

/** The network's spaces the app has loaded, by id. */
object Spaces {
    private val spaces = mutableMapOf<Long, OwnableSpace>()

    /** The space with that id, loaded from the server the first time; null when there is none. */
    @JvmStatic
    fun get(spaceId: Long): OwnableSpace? =
        spaces[spaceId] ?: runCatching { OwnableSpace.get(spaceId) }.getOrNull()?.also { spaces[spaceId] = it }
}
