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
}
