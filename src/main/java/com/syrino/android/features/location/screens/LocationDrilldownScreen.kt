package com.syrino.android.features.location.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.callbacks.ConstraintUpdateLambda
import app.ui.drilldown.DrilldownItemComposable
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.LocationData
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel

/**
 * The location drilldown: the search field, then the places found, loaded a page at a time as the
 * list reaches its end. A tap picks a place; [onLocationSelected] runs once one is picked.
 */
@Composable
fun LocationDrilldownScreen(model: DrilldownSelectionModel<LocationData>, onLocationSelected: () -> Unit) {
    val loader = model.pageableModel
    // Each text typed starts the search over.
    LaunchedEffect(model) {
        snapshotFlow { model.searchModel.textFieldState.text.toString() }.collect { loader.search(it) }
    }
    val renderer = remember(model, onLocationSelected) { DrilldownItemComposable(model, onLocationSelected, 1) }
    Column(Modifier.fillMaxSize()) {
        BasicTextField(
            model.searchModel.textFieldState,
            Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200).border(1.dp, MNTheme.colors.border)
                .padding(MNTheme.spaces.spacing100).testTag("Location Search Field"),
        )
        val strategy = loader.nextPageLoadStrategy
        val locations = loader.items.toList()
        val hasMore = remember(strategy) { mutableStateOf(strategy.hasMore) }
        LazyColumn(Modifier.fillMaxWidth()) {
            items(locations) { location ->
                val item = DrilldownRendererData.RegularItem(location.location, location.location)
                renderer(item.copy(isSelected = model.selectedItems.any(ConstraintUpdateLambda(item, 13))))
            }
            // The end of the list asks for the next page while there is one.
            if (hasMore.value) {
                item(key = "next_${locations.size}") {
                    LaunchedEffect(strategy, locations.size) {
                        strategy.nextPageLoad()
                        hasMore.value = strategy.hasMore
                    }
                }
            }
        }
    }
}
