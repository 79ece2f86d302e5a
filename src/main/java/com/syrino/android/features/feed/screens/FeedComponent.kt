package com.syrino.android.features.feed.screens

import androidx.fragment.app.Fragment

/** A feed screen's cards as they scroll. */
class FeedComponent(private val fragment: Fragment) {
    /** The cards can scroll further up ([direction] negative) or down. */
    fun canScrollVertically(direction: Int): Boolean = fragment.view?.canScrollVertically(direction) ?: false

    fun scrollToTop() {
        fragment.view?.scrollTo(0, 0)
    }
}
