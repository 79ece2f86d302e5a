package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/** The height of a collapsing toolbar, between its collapsed [minHeight] and expanded [maxHeight]. */
class CollapsingToolbarState(val minHeight: Int = 0, val maxHeight: Int = 0) {
    var height by mutableIntStateOf(maxHeight)
}
