package com.syrino.android.features.live.views.fragments

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.ui.fragments.MBFragment

/** The people in a live broadcast. */
class LiveSpaceParticipantsFragment : MBFragment() {
    lateinit var liveSpace: LiveSpace

    companion object {
        fun create(liveSpace: LiveSpace) = LiveSpaceParticipantsFragment().apply { this.liveSpace = liveSpace }
    }

    val titleComponent = com.syrino.android.ui.components.headers.TitleComponent(com.syrino.android.ui.components.headers.TitleModel())

    val searchBarComponent = com.syrino.android.app.component.searchbar.SearchBarComponent(com.syrino.android.app.component.searchbar.SearchBarModel())

    /** The screen's model is the fragment itself, which holds the broadcast. */
    fun requireCurrentModel(): LiveSpaceParticipantsFragment = this
}
