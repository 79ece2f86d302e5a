package com.syrino.android.features.search.viewmodel

import com.syrino.android.features.search.SearchResults
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The search screen's results list: the term it shows results for. */
class SearchResultsModel : BaseComponentModel<SearchResultsModel>() {
    var shownSearchTerm: String = ""
        private set

    /** The results changed: the list takes the current search. */
    fun notifyDataSetChanged() {
        shownSearchTerm = SearchResults.searchTerm
    }
}
