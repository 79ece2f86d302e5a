package com.syrino.android.ui.components.recycler

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

/** A list drawn with Compose of [items], each drawn by [itemContent]. */
class SimpleComposeRecyclerComponent<T>(val items: List<T>, val itemContent: @Composable (T) -> Unit) {
    @Composable
    fun ComposeContent() {
        LazyColumn { items(items) { itemContent(it) } }
    }
}
