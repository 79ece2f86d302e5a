package com.syrino.android.features.feed.components.articles

import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.ui.components.todo.base.BaseComponent

class ArticleCompositeModel(card: ArticleCard, feedHost: FeedHost, onCommentClick: () -> Unit = {}) :
    PostCardCompositeModel<ArticleCompositeModel, ArticleCard>(card, feedHost, onCommentClick) {
    /** The card's height: its content's, unless set. */
    var height: ComponentDimension = ComponentDimension { android.view.ViewGroup.LayoutParams.WRAP_CONTENT }
    var minimumHeight: ComponentDimension = ComponentDimension { 0 }

    /** A size in pixels, worked out for the component drawing it. */
    fun interface ComponentDimension {
        fun get(component: BaseComponent<*, *>): Int
    }

}
