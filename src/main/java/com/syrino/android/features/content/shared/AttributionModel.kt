package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Who made the content and when: the creator's name over a subtitle. */
class AttributionModel : BaseComponentModel<AttributionModel>() {
    /** The look: over an image, in the theme's colours, or the default. */
    enum class Style { FEED_ON_IMAGE, FEED_THEME, FEED_DEFAULT }

    var title: String = ""
        private set
    var subTitleText: String = ""
        private set
    var isSubtitleAllCaps: Boolean = false
        private set
    var style: Style = Style.FEED_DEFAULT
        private set
    var onAvatarAndTitleClickListener: () -> Unit = {}
        private set

    fun setOnAvatarAndTitleClickListener(listener: () -> Unit): AttributionModel = apply { onAvatarAndTitleClickListener = listener }

    fun setOnClickHandler(handler: MNConsumer<AttributionModel>): AttributionModel = apply { onClickHandler = { handler.accept(this) } }

    fun setOnLongClickHandler(handler: () -> Unit): AttributionModel = apply { onLongClickHandler = handler }

    /** Takes the creator's name from the card. */
    fun updateFromCard(card: PostCard): AttributionModel = apply { title = card.creator.fullName }

    fun setSubTitleText(text: String): AttributionModel = apply { subTitleText = text }

    fun setSubtitleAllCaps(allCaps: Boolean): AttributionModel = apply { isSubtitleAllCaps = allCaps }

    fun setStyle(style: Style): AttributionModel = apply { this.style = style }.markDirty()
}
