package com.syrino.android.app.component.searchbar

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A search bar's term; [searchHandler] hears the term each time the bar sends it. */
class SearchBarModel : BaseComponentModel<SearchBarModel>() {
    var searchTerm: String = ""
        private set

    var searchHandler: MNConsumer<SearchBarModel>? = null

    fun setSearchTerm(term: String): SearchBarModel = apply { searchTerm = term }
}
