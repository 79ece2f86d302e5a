package com.syrino.android.features.flexspaces.fragments

import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A space's collection of items, which a pull reloads. */
class SolmeBexCollectionFragment : FullComponentFragment() {
    /** The pull-to-refresh state of the collection's list. */
    class PullRefresh {
        var isRefreshing: Boolean = false
            private set

        fun toggleRecyclerRefreshing(refreshing: Boolean) {
            isRefreshing = refreshing
        }
    }

    val mPullRefresh = PullRefresh()

    /** The list's pull-to-refresh state. */
    val recyclerController: PullRefresh get() = mPullRefresh
}
