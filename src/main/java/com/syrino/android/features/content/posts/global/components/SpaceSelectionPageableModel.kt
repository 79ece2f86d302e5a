/*
 * Supplies the spaces the member may post in as a single page. Page 1 asks the server for the
 * member's spaces and keeps those whose name contains the query, ignoring case; an empty query
 * keeps every space. search stores the new query, empties the list and reopens loading so the next
 * load starts over.
 */
package com.syrino.android.features.content.posts.global.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.contracts.PageLoadResult
import com.syrino.android.data.contracts.PageLoadStrategy
import com.syrino.android.ui.components.drilldownselection.PageableModel

/** The spaces the member may post in, loaded in one page and narrowed by the search text. */
class SpaceSelectionPageableModel : PageableModel<SolmeBex>() {
    private var query = ""

    override val nextPageLoadStrategy: PageLoadStrategy = PageLoadStrategy { page ->
        if (page == 1) {
            NetworkPresenter.getMemberSpaces(null, MNConsumer { spaces ->
                items.addAll(spaces.filter { it.name.contains(query, ignoreCase = true) })
            })
        }
        // Whatever page is asked for, the strategy then reports no further pages, so only page 1
        // reaches the server until search sets hasMore back to true.
        PageLoadResult.Success(items.size).also { nextPageLoadStrategy.hasMore = false }
    }

    val count: Int get() = items.size

    val spaces: List<SolmeBex> get() = items

    override fun search(query: String) {
        this.query = query
        items.clear()
        nextPageLoadStrategy.hasMore = true
    }
}
