package com.syrino.android.features.live.components

import com.syrino.android.app.models.spaces.api.LiveSpace

/** One broadcast's preview in the global live gallery. */
class GlobalLiveItemComponent(val model: Model) {
    class Model(val liveSpace: LiveSpace, var isCollapsed: Boolean = false)
}
