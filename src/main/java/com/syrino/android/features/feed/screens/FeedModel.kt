package com.syrino.android.features.feed.screens

import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a feed: its cards' count, and what it shows (and where) when it has none. */
class FeedModel : BaseComponentModel<FeedModel>() {
    var cardCount: Int = 0
    var emptyStateComponent: BaseComponent<*, *>? = null
        private set
    var emptyStateAlignment: Int = 0
        private set

    fun setEmptyStateComponent(component: BaseComponent<*, *>?): FeedModel = apply { emptyStateComponent = component }

    fun setEmptyStateAlignment(alignment: Int): FeedModel = apply { emptyStateAlignment = alignment }
}
