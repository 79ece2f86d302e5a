/*
 * Holds what a feed card's action bar needs: the card, its host, a contrast style and its click
 * handlers. Each field has a private setter and changes only through its set* method, which
 * returns the model itself so calls can be chained. feedCardModel starts null, and
 * ActionBarComponent draws nothing until it is set.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ActionBarModel : BaseComponentModel<ActionBarModel>() {
    var feedCardModel: PostCard? = null
        private set
    var feedHost: FeedHost? = null
        private set
    var style: ContrastStyle = ContrastStyle.DEFAULT
        private set
    /**
     * Defaults to doing nothing, so it can be called without a null check.
     */
    var onAddReactionClick: () -> Unit = {}
        private set

    fun setFeedCardModel(card: PostCard): ActionBarModel = apply { feedCardModel = card }

    fun setFeedHost(host: FeedHost): ActionBarModel = apply { feedHost = host }

    fun setStyle(style: ContrastStyle): ActionBarModel = apply { this.style = style }

    fun setOnAddReactionClick(handler: () -> Unit): ActionBarModel = apply { onAddReactionClick = handler }

    /** The card the bar acts on; set before the bar is shown. */
    val postCardModel: PostCard get() = feedCardModel!!

    /**
     * Reads through postCardModel, so it throws a NullPointerException when no card was set; true
     * only when postStatus is exactly "processing".
     */
    val isPostProcessing: Boolean get() = postCardModel.postStatus == "processing"

    /**
     * Null until set, unlike onAddReactionClick, so callers must check it.
     */
    var onCommentClick: (() -> Unit)? = null
        private set

    fun setOnCommentClick(handler: () -> Unit): ActionBarModel = apply { onCommentClick = handler }

    /** Gets what was picked in the card's more menu. */
    var onMoreMenuResult: MNConsumer<MoreMenuResult>? = null
        private set

    fun setOnMoreMenuResult(handler: MNConsumer<MoreMenuResult>): ActionBarModel = apply { onMoreMenuResult = handler }
}
