package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.Space
import kotlinx.coroutines.flow.MutableStateFlow

/** The spaces the app is showing. */
object Spaces {
    /** The space the member is in, none at the network's root. */
    @JvmStatic
    val currentSpaceFlow = MutableStateFlow<Space?>(null)
}
