package com.syrino.android.features.live.views.fragments

import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.ui.fragments.MBFragment

/** Picks a viewer of a broadcast to invite as a speaker. */
class InviteSpeakerFragment : MBFragment() {
    lateinit var liveSpace: LiveSpace

    companion object {
        fun create(liveSpace: LiveSpace) = InviteSpeakerFragment().apply { this.liveSpace = liveSpace }
    }

    val titleComponent = com.syrino.android.ui.components.headers.TitleComponent(com.syrino.android.ui.components.headers.TitleModel())

    val searchBarComponent = com.syrino.android.app.component.searchbar.SearchBarComponent(com.syrino.android.app.component.searchbar.SearchBarModel())

    /** The viewers picked and the term they are searched by. */
    val model = InviteSpeakerModel()

    fun requireCurrentModel(): InviteSpeakerModel = model

    fun requireBaseFragmentModel(): InviteSpeakerModel = model
}

/** The viewers picked to invite as speakers, and the term the viewers are searched by. */
class InviteSpeakerModel {
    val memberList = mutableListOf<com.syrino.android.data.json.PersonThinData>()

    var searchTerm: String = ""
        private set

    fun setSearchTerm(term: String) {
        searchTerm = term
    }
}
