package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.Space
import kotlinx.coroutines.flow.MutableStateFlow

/** The spaces the app is showing. */
object Spaces {
    /** The space the member is in, none at the network's root. */
    @JvmStatic
    val currentSpaceFlow = MutableStateFlow<Space?>(null)

    private val spaces = mutableMapOf<Long, com.syrino.android.app.models.spaces.api.OwnableSpace>()

    /** The space with that id, loaded from the server the first time; null when there is none. */
    @JvmStatic
    fun get(spaceId: Long): com.syrino.android.app.models.spaces.api.OwnableSpace? =
        spaces[spaceId] ?: runCatching { com.syrino.android.app.models.spaces.api.OwnableSpace.get(spaceId) }.getOrNull()?.also { spaces[spaceId] = it }

    /** The space the member has entered, none outside the spaces. */
    @JvmStatic
    val currentSpace = MutableStateFlow<com.syrino.android.app.models.spaces.api.OwnableSpace?>(null)
}
