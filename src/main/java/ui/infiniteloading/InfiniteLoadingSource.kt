package ui.infiniteloading

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/** The pages an infinite-loading list shows, one text a page; the list redraws as they change. */
class InfiniteLoadingSource {
    val items: SnapshotStateList<String> = mutableStateListOf()
}
