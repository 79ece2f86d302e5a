package com.syrino.android.ui.components.recycler

/** Puts one item's data into the component that shows it in a list. */
fun interface ComponentBinder<D, C> {
    fun populateComponent(component: C, data: D)
}
