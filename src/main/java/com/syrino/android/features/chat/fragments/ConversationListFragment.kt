package com.syrino.android.features.chat.fragments

import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The member's conversations, each row telling whether it is muted. */
class ConversationListFragment : FullComponentFragment() {
    val conversations = mutableListOf<Conversation>()

    /** The rows as shown: one per conversation. */
    var rows: List<String> = emptyList()
        private set

    fun refresh() {
        rows = conversations.map { "${it.id}${if (it.isMuted) " (muted)" else ""}" }
    }

    /** The bar whose search term filters what is shown. */
    val searchBarComponent = com.syrino.android.app.component.searchbar.SearchBarComponent(com.syrino.android.app.component.searchbar.SearchBarModel())

    /** Shows the network's members found by [searchTerm], to start a chat with. */
    fun showMemberList(searchTerm: String) =
        com.syrino.android.features.search.screens.SearchFragment.create(com.syrino.android.app.models.spaces.api.Network.current().id, searchTerm).show()
}
