package com.syrino.android.features.feed.components

import com.syrino.android.features.feed.cards.BaseFeedCardModel
import com.syrino.android.features.feed.cards.FeedHost
import com.syrino.android.features.feed.models.PostCard

/** A post card's model; onCommentClick runs when the member taps Comment. */
abstract class PostCardCompositeModel<M : PostCardCompositeModel<M, PC>, PC : PostCard>(
    cardModel: PC,
    feedHost: FeedHost,
    val onCommentClick: () -> Unit
) : BaseFeedCardModel<M, PC>(cardModel, feedHost)
