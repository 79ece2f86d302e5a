package com.syrino.android.features.search.viewmodel

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.search.SearchResults
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The search screen's results list: the term it shows results for, and the members and posts found. */
class SearchResultsModel : BaseComponentModel<SearchResultsModel>() {
    var shownSearchTerm: String = ""
        private set
    var members: List<PersonThinData> = emptyList()
        private set
    var posts: List<PostCard> = emptyList()
        private set

    /** The results changed: the list takes the current search, fetching what it finds. */
    fun notifyDataSetChanged() {
        shownSearchTerm = SearchResults.searchTerm
        members = emptyList()
        posts = emptyList()
        NetworkPresenter.search(null, SearchResults.searchTerm, SearchResults.spaceId, MNConsumer { (found, foundPosts) ->
            members = found
            posts = foundPosts
        }, null)
    }
}
