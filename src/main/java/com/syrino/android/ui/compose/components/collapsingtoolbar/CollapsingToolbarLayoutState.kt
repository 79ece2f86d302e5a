package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/** How far a collapsing toolbar has collapsed, from 0 (expanded) to 1 (collapsed). */
class CollapsingToolbarLayoutState() {
    var collapsedFraction by mutableFloatStateOf(0f)

    val isCollapsed: Boolean get() = collapsedFraction >= 1f

    /** The toolbar's state this layout state is built around; null when made without one. */
    var toolbarState: CollapsingToolbarState? = null
        private set

    constructor(toolbarState: CollapsingToolbarState) : this() {
        this.toolbarState = toolbarState
    }
}

@Composable
fun rememberCollapsingToolbarLayoutState(): CollapsingToolbarLayoutState =
    remember { component.factories.DeferredBinder(CollapsingToolbarState(), 18)() as CollapsingToolbarLayoutState }
