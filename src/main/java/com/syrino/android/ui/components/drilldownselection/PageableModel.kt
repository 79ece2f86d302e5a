package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.data.contracts.PageLoadStrategy

/** Items loaded page by page by [nextPageLoadStrategy]; a list showing them redraws as they come. */
abstract class PageableModel<T> : Iterable<T> {
    val items: SnapshotStateList<T> = mutableStateListOf()

    abstract val nextPageLoadStrategy: PageLoadStrategy

    override fun iterator(): Iterator<T> = items.iterator()

    /** Starts over with the items matching [query]; the next page load fetches its first page. */
    abstract fun search(query: String)
}
