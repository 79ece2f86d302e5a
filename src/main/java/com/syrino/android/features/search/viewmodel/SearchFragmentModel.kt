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
}
