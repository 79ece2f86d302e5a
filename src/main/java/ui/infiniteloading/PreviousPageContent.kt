package ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** The list's top boundary: once it comes into view, the previous page loads. */
class PreviousPageContent(
    private val onLoadPrevious: (LazyItemScope) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        LaunchedEffect(scope, onLoadPrevious) { onLoadPrevious(scope) }
    }
}
