/*
 * Shows the string at one index of a SnapshotStateList as grey text; InfiniteItemsBuilder builds
 * one per list index.
 */
package ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.StaticColors

/**
 * Renders a Text composable for an item in the infinite loading list.
 */
class PageTextItem(
    private val items: SnapshotStateList<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie in 0 until items.size, or the lookup throws.
        val page = items[index]
        Text(
            page,
            modifier = Modifier,
            color = StaticColors.grey4
        )
    }
}
