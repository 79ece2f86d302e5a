package ui.infiniteloading

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Builds LazyColumn items from an observable list,
 * adding one item per element of the list.
 */
class InfiniteItemsBuilder(
    private val state: InfiniteLoadingSource,
    private val mode: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Mode 0 renders each element with PageItemContent and any other mode renders it as plain
        // text. The item count is read only once, when this runs.
        when (mode) {
            0 -> {
                val list = state.items
                scope.items(list.size) { PageItemContent(list)(this, it) }
            }
            else -> {
                val list = state.items
                scope.items(list.size) { PageTextItem(list)(this, it) }
            }
        }
    }
}
