package com.syrino.android.features.feed.screens

import com.syrino.android.ui.fragments.MBFragment

/** A feed screen that pulls to refresh. */
abstract class BaseFeedFragment : MBFragment() {
    var isRefreshing: Boolean = false
        protected set

    /** The refresh is over: the spinner goes. */
    fun onRefreshComplete() {
        isRefreshing = false
    }
}
