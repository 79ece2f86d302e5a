package com.syrino.android.ui.components.drilldownselection

import androidx.compose.runtime.Composable

/** The row offering the typed [searchText] as a custom item, drawn by the list's [itemRenderer]. */
@Composable
fun CustomItemContent(
    model: DrilldownSelectionModel<*>,
    searchText: String,
    itemRenderer: @Composable (DrilldownRendererData) -> Unit
) {
    val isSelected = model.selectedItems.any { it is DrilldownRendererData.CustomItem && it.text == searchText }
    itemRenderer(DrilldownRendererData.CustomItem(searchText, isSelected))
}
