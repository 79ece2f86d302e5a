package com.syrino.android.ui.compose.components.infiniteloading

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.ui.components.drilldownselection.PageableModel

/**
 * What an infinite-loading list shows: its [pageableModel], whether pages lie before and after the
 * loaded ones (the list then offers their boundary items), and whether it runs bottom up.
 */
class InfiniteLoadingModel<T>(
    val pageableModel: Any,
    hasPreviousPage: Boolean = true,
    hasNextPage: Boolean = true,
    val reverseLayout: Boolean = false,
) {
    var hasPreviousPage by mutableStateOf(hasPreviousPage)
    var hasNextPage by mutableStateOf(hasNextPage)

    /** Loads the pages at either end: the pageable model's own strategy where it has one. */
    val pageLoadStrategy: PageLoadStrategy?
        get() = (pageableModel as? PageableModel<*>)?.nextPageLoadStrategy
}
