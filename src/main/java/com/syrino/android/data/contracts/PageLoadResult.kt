package com.syrino.android.data.contracts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.network.CommandError

/** What loading one more page gave. */
sealed class PageLoadResult {
    /** The page came; count is the running total loaded. */
    class Success(val count: Int) : PageLoadResult()
    class Error(val error: CommandError) : PageLoadResult()
    /** Nothing to load: no more pages, or a load under way. */
    object NoOp : PageLoadResult()
}

/** Loads a list page by page; loadPage is told the page to load, counted from 1. */
class PageLoadStrategy(private val loadPage: (page: Int) -> PageLoadResult) {
    /** Snapshot state, so a list offering the next page redraws once there is none. */
    var hasMore: Boolean by mutableStateOf(true)
    private var nextPage = 1
    private var isLoading = false

    suspend fun fetchMore(): PageLoadResult {
        if (!hasMore || isLoading) return PageLoadResult.NoOp
        isLoading = true
        val result = try { loadPage(nextPage) } finally { isLoading = false }
        if (result is PageLoadResult.Success) nextPage++
        return result
    }

    /** Loads the page before the loaded ones: the strategy kept for that side of a list. */
    suspend fun previousPageLoad(): PageLoadResult = fetchMore()

    /** Loads the page after the loaded ones: the strategy kept for that side of a list. */
    suspend fun nextPageLoad(): PageLoadResult = fetchMore()

    /** Whether a page is being loaded now. */
    val isFetching: Boolean get() = isLoading
}
