package com.syrino.android.data.json

/** One page of a list from the server; more pages follow when [hasMore]. */
class ListData(val items: List<Any?> = emptyList(), private val hasMore: Boolean = false) {
    fun hasMoreItems(): Boolean = hasMore

    val size: Int get() = items.size
}
