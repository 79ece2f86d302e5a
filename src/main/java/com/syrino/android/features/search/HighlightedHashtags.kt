package com.syrino.android.features.search

import com.syrino.android.data.query.PagePaginator
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase

/** A space's highlighted hashtags, loaded a page at a time. */
class HighlightedHashtags(private val paginator: PagePaginator, private val useCase: GetHighlightedHashtagsUseCase) {
    var spaceId: Long? = null
        private set

    fun setSpaceId(id: Long) {
        spaceId = id
    }
}
