/*
 * Holds what TagComponent needs to draw a post's tags: the card, detail mode, contrast style and
 * the tap listener, each changed through a chainable set* method. TagComponent lists card.tags, so
 * no tag is shown while card is null.
 */
package com.syrino.android.features.feed.components

import android.view.View
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TagModel : BaseComponentModel<TagModel>() {
    var card: PostCard? = null
        private set
    var isDetailMode: Boolean = false
        private set
    var contrastStyle: ContrastStyle = ContrastStyle.DEFAULT
        private set
    /**
     * Gets the tapped view and the tag's text; signalTagClick passes null for the view, so
     * listeners must accept a null view.
     */
    var onTagClickListener: (View?, String?) -> Unit = { _, _ -> }
        private set

    fun setCard(card: PostCard): TagModel = apply { this.card = card }

    fun setDetailMode(detailMode: Boolean): TagModel = apply { isDetailMode = detailMode }

    fun setContrastStyle(style: ContrastStyle): TagModel = apply { contrastStyle = style }

    fun setOnTagClickListener(listener: (View?, String?) -> Unit): TagModel = apply { onTagClickListener = listener }

    /** A tap on [tag], told to the listener as its name. */
    fun signalTagClick(tag: com.syrino.android.data.models.Tag) = onTagClickListener(null, tag.name.get())
}
