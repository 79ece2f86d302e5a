package ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope

/**
 * Adds a boundary item to the LazyColumn, keyed on the first ("previous")
 * or last ("next") element of the list, that receives the page loader trigger.
 */
class PageBoundaryItem(
    private val state: InfiniteLoadingSource,
    private val mode: Int
) : (LazyListScope, (LazyItemScope) -> Unit) -> Unit {
    override fun invoke(scope: LazyListScope, pageLoaderTrigger: (LazyItemScope) -> Unit) {
        when (mode) {
            // The key includes the edge element, so it changes whenever that element changes. On
            // an empty list the key ends in "null".
            0 -> scope.item(
                key = "previous_${state.items.firstOrNull()}",
                content = { PreviousPageContent(pageLoaderTrigger)(this) }
            )
            else -> scope.item(
                key = "next_${state.items.lastOrNull()}",
                content = { LoadNextButtonItem(pageLoaderTrigger)(this) }
            )
        }
    }
}
