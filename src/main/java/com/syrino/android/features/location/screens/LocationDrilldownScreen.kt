package com.syrino.android.features.location.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent
import ui.infiniteloading.UiCallbackDispatcher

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
        // The places found so far; the spinner at the end loads the next page as it comes into view.
        val places = InfiniteLoadingModel<LocationData>(loader, hasPreviousPage = false, hasNextPage = loader.nextPageLoadStrategy.hasMore)
        VerticalInfiniteLoadingComponent(places, items = {
            items(loader.items.toList()) { location ->
                val text = UiCallbackDispatcher(5)(location) as String
                val item = DrilldownRendererData.RegularItem(text, text)
                renderer(item.copy(isSelected = model.selectedItems.any(ConstraintUpdateLambda(item, 13))))
            }
        }, modifier = Modifier.fillMaxWidth())
    }
}
