/*
 * Holds the location drilldown's state: a pageable list of places fetched through
 * GetLocationsUseCaseImpl for the current query, wrapped with a search model in `drilldownModel`.
 * A new query clears the places and swaps in a fresh page-load strategy. That strategy's loads
 * append results until a short page ends paging. `onLocationSelected` sends the first selected
 * place back as a fragment result.
 */
package com.syrino.android.features.location.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.data.json.LocationData
import com.syrino.android.features.profile.usecases.GetLocationsUseCaseImpl
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.components.drilldownselection.PageableModel
import com.syrino.android.ui.compose.components.search.SearchModel
import kotlin.reflect.KClass

/** Picking the member's location: the places found for the text searched, one of which is picked. */
class LocationDrilldownFragmentModel(private val getLocations: GetLocationsUseCaseImpl) : ViewModel() {
    private val locations = object : PageableModel<LocationData>() {
        private var query = ""

        // Held in Compose state, so a strategy replaced on a new search is seen by the screen that
        // reads `hasMore`.
        override var nextPageLoadStrategy: PageLoadStrategy by mutableStateOf(newStrategy())
            private set

        override fun search(query: String) {
            // An unchanged query returns early, so the list is not cleared when the same text is
            // searched again.
            if (query == this.query) return
            this.query = query
            items.clear()
            nextPageLoadStrategy = newStrategy()
        }

        private fun newStrategy(): PageLoadStrategy = PageLoadStrategy { page ->
            var result: PageLoadResult = PageLoadResult.NoOp
            getLocations(query, page, MNConsumer { found ->
                items.addAll(found)
                // A short or empty page is the last one.
                if (found.size < PAGE_SIZE) nextPageLoadStrategy.hasMore = false
                // Success carries the total count loaded so far; for example, two full pages give
                // 40.
                result = PageLoadResult.Success(items.size)
            }, MNConsumer { result = PageLoadResult.Error(it) })
            result
        }
    }

    val drilldownModel = DrilldownSelectionModel(SearchModel(), pageableModel = locations)

    /** Hands the picked location back to the screen that asked for it, closing the drilldown. */
    fun onLocationSelected() {
        // With nothing selected, nothing is sent.
        val picked = drilldownModel.selectedItems.firstOrNull() ?: return
        FragmentNavigator.currentFragment?.let { FragmentNavigator.sendFragmentResult(it, LocationData(picked.text)) }
    }

    class Factory(private val getLocations: GetLocationsUseCaseImpl) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = LocationDrilldownFragmentModel(getLocations) as T
    }

    private companion object {
        /**
         * A page with fewer items than this, say 12, marks the list as having no more pages.
         */
        const val PAGE_SIZE = 20
    }
}
