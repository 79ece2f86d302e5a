package ui.infiniteloading

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Renders one page of the infinite-loading list as a padded row of its text. */
class PageItemContent(
    private val items: SnapshotStateList<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Text(items[index], modifier = Modifier.padding(16.dp))
    }
}
