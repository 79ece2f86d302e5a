package com.syrino.android.features.search

/** What the search screen searches for now: the term and the space (0 for the whole network). */
object SearchResults {
    var searchTerm: String = ""
        private set
    var spaceId: Long = 0
        private set

    @JvmStatic
    fun setSearchTermAndSpaceId(searchTerm: String, spaceId: Long) {
        this.searchTerm = searchTerm
        this.spaceId = spaceId
    }

    @JvmStatic
    fun clear() = setSearchTermAndSpaceId("", 0)
}
