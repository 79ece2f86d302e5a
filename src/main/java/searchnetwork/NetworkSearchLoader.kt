package searchnetwork

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.ui.components.drilldownselection.PageableModel

/** Loads, page by page, the networks outsiders can find whose name holds the text searched for. */
class NetworkSearchLoader : PageableModel<Network>() {
    private var query = ""

    // Kept in a state, so a list showing the loader follows a new search's strategy.
    override var nextPageLoadStrategy: PageLoadStrategy by mutableStateOf(newStrategy())
        private set

    override fun search(query: String) {
        if (query == this.query) return
        this.query = query
        items.clear()
        nextPageLoadStrategy = newStrategy()
    }

    private fun newStrategy(): PageLoadStrategy = PageLoadStrategy { page ->
        var result: PageLoadResult = PageLoadResult.NoOp
        val requested = query
        NetworkPresenter.searchNetworks(requested, page, MNConsumer { networks ->
            if (requested != query) return@MNConsumer
            items.addAll(networks)
            // A short or empty page is the last one.
            if (networks.size < PAGE_SIZE) nextPageLoadStrategy.hasMore = false
            result = PageLoadResult.Success(items.size)
        }, MNConsumer { result = PageLoadResult.Error(it) })
        result
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
