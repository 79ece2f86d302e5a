package com.syrino.android.features.search.viewmodel

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase

/** The search screen's state: the space it searches in (0 for the whole network). */
class SearchFragmentModel {
    var spaceId: Long = 0

    /** Makes the search screen's model; spaces and the highlighted hashtags come from what it is given. */
    class Factory(val spaces: Space.Companion, val getHighlightedHashtags: GetHighlightedHashtagsUseCase) {
        fun create(): SearchFragmentModel = SearchFragmentModel()
    }

    /** The search bar; a picked suggestion becomes its term. */
    val searchBarModel = com.syrino.android.app.component.searchbar.SearchBarModel()

    private var sortClickedHandler: com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.models.view.BadgeModel>? = null
    private var spaceFilterClickedHandler: com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.models.view.BadgeModel>? = null

    fun getOnSortClickedHandler() = sortClickedHandler

    fun setOnSortClickedHandler(handler: com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.models.view.BadgeModel>?) {
        sortClickedHandler = handler
    }

    fun getOnSpaceFilterClickedHandler() = spaceFilterClickedHandler

    fun setOnSpaceFilterClickedHandler(handler: com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.models.view.BadgeModel>?) {
        spaceFilterClickedHandler = handler
    }

    /** The results list, and the row of the filter and sort badges over it. */
    val searchResultsModel = SearchResultsModel()
    val filterAndSortBadgeListModel = com.syrino.android.ui.components.BadgeListModel()

    /** Whether the screen shows results (a term is searched) rather than its start. */
    var isShowingResults: Boolean = false
        private set

    /** The badges of the filters in force: the space searched in, when there is one. */
    fun createFilterBadges(): List<com.syrino.android.models.view.BadgeModel> =
        if (spaceId == 0L) emptyList()
        else listOf(com.syrino.android.models.view.BadgeModel(com.syrino.android.app.models.strings.MNString.fromStringRes(com.syrino.android.R.string.search_filter_in_space),
            com.syrino.android.data.constants.ContrastStyle.DARK, com.syrino.android.data.constants.BadgeSize.SMALL))

    fun refreshState() {
        isShowingResults = com.syrino.android.features.search.SearchResults.searchTerm.isNotBlank()
    }
}
