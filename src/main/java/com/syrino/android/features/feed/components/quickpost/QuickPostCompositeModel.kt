/*
 * Fixes the post card model to QuickPostCard and passes its arguments on unchanged; with no
 * onCommentClick given, Comment does nothing.
 */
package com.syrino.android.features.feed.components.quickpost

import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.QuickPostCard

class QuickPostCompositeModel(card: QuickPostCard, feedHost: FeedHost, onCommentClick: () -> Unit = {}) :
    PostCardCompositeModel<QuickPostCompositeModel, QuickPostCard>(card, feedHost, onCommentClick)
