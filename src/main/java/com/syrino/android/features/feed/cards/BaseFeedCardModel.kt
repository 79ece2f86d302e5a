package com.syrino.android.features.feed.cards

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A feed card's model: the card it shows and the screen it is shown in. */
abstract class BaseFeedCardModel<M : BaseFeedCardModel<M, PC>, PC : PostCard>(
    val cardModel: PostCard,
    val feedHost: FeedHost
) : BaseComponentModel<M>() {
    /** Whether the card is shown pinned at the top of its space. */
    var pinnedMode: Boolean = false
    /** Whether the card is edited in its detail screen. */
    var isDetailEditMode: Boolean = false
    /** Whether a tap opens the post inside its space. */
    var shouldOpenPostInOneSpace: Boolean = false
    /** Whether a tap opens the post over the feed. */
    var shouldOpenPostInModal: Boolean = false
    /** Whether a tap opens the post's preview. */
    var shouldOpenPostPreviewMode: Boolean = false
}
