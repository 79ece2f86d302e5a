/*
 * Holds what the reactions bar draws and the handlers it calls. Each property changes only through
 * its setter, and every setter returns the model so calls can chain.
 */
package com.syrino.android.features.reactions.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.reactions.data.EmojiReactionData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ReactionsBarWrapperModel : BaseComponentModel<ReactionsBarWrapperModel>() {
    var reactions: List<EmojiReactionData> = emptyList()
        private set
    /**
     * The bar compares only each one's baseEmoji with each reaction's to mark the reactions the
     * member used.
     */
    var currentUserReactions: List<EmojiReactionData> = emptyList()
        private set
    var showContrastText: Boolean = false
        private set
    /**
     * Matters only while reactions is empty; with any reaction the add button shows anyway.
     */
    var showEmptyPickerButton: Boolean = false
        private set
    var onReactionClick: MNConsumer<EmojiReactionData>? = null
        private set
    var onReactionLongClick: MNConsumer<EmojiReactionData>? = null
        private set
    /**
     * A no-op by default, so tapping the add button before a handler is set does nothing.
     */
    var onAddReactionClicked: () -> Unit = {}
        private set

    /**
     * Null becomes an empty list and null entries are dropped: [a, null, b] stores [a, b].
     */
    fun setReactions(list: List<EmojiReactionData?>?): ReactionsBarWrapperModel = apply { reactions = list.orEmpty().filterNotNull() }

    fun setCurrentUserReactions(list: List<EmojiReactionData?>?): ReactionsBarWrapperModel =
        apply { currentUserReactions = list.orEmpty().filterNotNull() }

    fun setShowContrastText(show: Boolean): ReactionsBarWrapperModel = apply { showContrastText = show }

    fun setShowEmptyPickerButton(show: Boolean): ReactionsBarWrapperModel = apply { showEmptyPickerButton = show }

    fun setOnReactionClick(handler: MNConsumer<EmojiReactionData>): ReactionsBarWrapperModel = apply { onReactionClick = handler }

    fun setOnReactionLongClick(handler: MNConsumer<EmojiReactionData>): ReactionsBarWrapperModel = apply { onReactionLongClick = handler }

    fun setOnAddReactionClicked(handler: () -> Unit): ReactionsBarWrapperModel = apply { onAddReactionClicked = handler }
}
