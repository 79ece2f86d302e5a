package com.syrino.android.ui.components.recycler

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import com.syrino.android.ui.components.drilldownselection.PageableModel

/** A list drawn with Compose of the items [model] has loaded, each drawn by [itemContent]; it redraws as pages come. */
class PageableComposeRecyclerComponent<T>(val model: PageableModel<T>, val itemContent: @Composable (T) -> Unit) {
    @Composable
    fun ComposeContent() {
        LazyColumn { items(model.items) { itemContent(it) } }
    }
}
