package com.syrino.android.ui.compose.components.infiniteloading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ui.infiniteloading.InfiniteLoadingSource
import ui.infiniteloading.PageLoadLauncher
import ui.infiniteloading.UiCallbackDispatcher
import ui.infiniteloading.VerticalInfinitePreviewWithButtonContent
import ui.infiniteloading.VerticalInfinitePreviewWithSpinnerContent

/** The spinner shown at an end of the list while its page loads. */
@Composable
fun InfiniteLoadingSpinner() {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/**
 * A vertical list that loads pages at its ends. [items] adds the loaded items. At an end with a page
 * to load, a boundary item ([previousBoundaryItem], [nextBoundaryItem]) gets the page loader to run
 * when it decides (a "Load next" button); without one, the loading item ([previousLoadingItem],
 * [nextLoadingItem]) shows and the page loads as soon as it comes into view.
 */
@Composable
fun <T> VerticalInfiniteLoadingComponent(
    model: InfiniteLoadingModel<T>,
    items: LazyListScope.() -> Unit,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    previousLoadingItem: LazyListScope.() -> Unit = { item { InfiniteLoadingSpinner() } },
    previousBoundaryItem: (LazyListScope.((LazyItemScope) -> Unit) -> Unit)? = null,
    nextBoundaryItem: (LazyListScope.((LazyItemScope) -> Unit) -> Unit)? = null,
    nextLoadingItem: LazyListScope.() -> Unit = { UiCallbackDispatcher(0)(this) },
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
) {
    val scope = rememberCoroutineScope()
    val strategy = model.pageLoadStrategy
    val loadPrevious: (LazyItemScope) -> Unit = remember(strategy) { strategy?.let { PageLoadLauncher(scope, it, 0) } ?: {} }
    val loadNext: (LazyItemScope) -> Unit = remember(strategy) { strategy?.let { PageLoadLauncher(scope, it, 1) } ?: {} }
    LazyColumn(modifier, state, contentPadding, model.reverseLayout, verticalArrangement) {
        if (model.hasPreviousPage) {
            if (previousBoundaryItem != null) previousBoundaryItem(loadPrevious) else loadingEnd(previousLoadingItem, loadPrevious)
        }
        items()
        if (model.hasNextPage) {
            if (nextBoundaryItem != null) nextBoundaryItem(loadNext) else loadingEnd(nextLoadingItem, loadNext)
        }
    }
}

/** The loading item of an end, with the page load started when the end comes into view. */
private fun LazyListScope.loadingEnd(loadingItem: LazyListScope.() -> Unit, load: (LazyItemScope) -> Unit) {
    loadingItem()
    item { LaunchedEffect(load) { load(this@item) } }
}

private fun previewSource() = InfiniteLoadingSource().apply { (1..5).forEach { items.add("Page $it") } }

@Suppress("UNCHECKED_CAST")
@Preview
@Composable
fun VerticalInfinitePreviewWithSpinner() {
    val source = remember { previewSource() }
    (VerticalInfinitePreviewWithSpinnerContent(source) as @Composable () -> Unit)()
}

@Suppress("UNCHECKED_CAST")
@Preview
@Composable
fun VerticalInfinitePreviewWithButton() {
    val source = remember { previewSource() }
    (VerticalInfinitePreviewWithButtonContent(source) as @Composable () -> Unit)()
}
