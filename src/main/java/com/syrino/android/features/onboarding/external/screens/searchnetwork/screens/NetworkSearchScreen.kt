package com.syrino.android.features.onboarding.external.screens.searchnetwork.screens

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
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Finds a network to join: the search field, then the networks found (private ones with a chip),
 * loaded a page at a time as the list reaches its end. A tap on a network goes to [onNetworkSelected].
 */
@Composable
fun NetworkSearchScreen(model: DrilldownSelectionModel<Network>, onNetworkSelected: (Network) -> Unit) {
    val loader = model.pageableModel
    // Each text typed starts the search over.
    LaunchedEffect(model) {
        snapshotFlow { model.searchModel.textFieldState.text.toString() }.collect { loader.search(it) }
    }
    Column(Modifier.fillMaxSize()) {
        BasicTextField(
            model.searchModel.textFieldState,
            Modifier.fillMaxWidth().padding(MNTheme.spaces.spacing200).border(1.dp, MNTheme.colors.border)
                .padding(MNTheme.spaces.spacing100).testTag("Network Search Field"),
        )
        val strategy = loader.nextPageLoadStrategy
        val networks = loader.items.toList()
        // Whether the strategy has pages left, read again after each load.
        val hasMore = remember(strategy) { mutableStateOf(strategy.hasMore) }
        if (networks.isEmpty() && !hasMore.value) {
            TextComponent(TextModel(MNString.fromStringRes(R.string.no_networks_found)), MNTheme.typography.body, Modifier.padding(MNTheme.spaces.spacing200))
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            items(networks) { network ->
                val title = MNString.fromString(network.name)
                val subtitle = MNString.fromString(network.url)
                if (network.isPublic) {
                    NetworkSearchItem(title, subtitle, network.url) { onNetworkSelected(network) }
                } else {
                    NetworkSearchItemWithChip(title, subtitle, network.url, MNString.fromStringRes(R.string.private_network)) { onNetworkSelected(network) }
                }
            }
            // The end of the list asks for the next page while there is one.
            if (hasMore.value) {
                item(key = "next_${networks.size}") {
                    LaunchedEffect(strategy, networks.size) {
                        strategy.nextPageLoad()
                        hasMore.value = strategy.hasMore
                    }
                }
            }
        }
    }
}
