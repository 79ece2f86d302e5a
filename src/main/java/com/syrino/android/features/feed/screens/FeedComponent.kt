package com.syrino.android.features.feed.screens

import androidx.fragment.app.Fragment

/** A feed screen's cards as they scroll. */
class FeedComponent(private val fragment: Fragment) {
    /** The cards can scroll further up ([direction] negative) or down. */
    fun canScrollVertically(direction: Int): Boolean = fragment.view?.canScrollVertically(direction) ?: false

    fun scrollToTop() {
        fragment.view?.scrollTo(0, 0)
    }

    /** The feed's state: what it shows when it has no cards, and where. */
    val model = FeedModel()

    /** Whether the empty state shows: the cards are none and an empty-state component is set. */
    var isEmptyStateShown: Boolean = false
        private set

    /** Shows the empty-state component in the screen's body while the feed has no cards. */
    fun refreshEmptyState() {
        val empty = model.emptyStateComponent?.takeIf { model.cardCount == 0 }
        if (empty != null && !isEmptyStateShown) {
            (fragment as? com.syrino.android.ui.fragments.component.FullComponentFragment)?.addBodyComponent(empty)
            (empty.currentView?.layoutParams as? android.widget.LinearLayout.LayoutParams)?.gravity = model.emptyStateAlignment
        }
        isEmptyStateShown = empty != null
    }
}
