package com.syrino.android.features.media.attachments.link.internal

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A link to content inside the network, shown as a card: its title, description, thumbnail and the
 * badge of the space it lives in. [onClickAction] runs when the card is tapped; [onRemoveAction],
 * when set, shows a remove button that runs it.
 */
class InternalLinkAttachmentModel(
    val title: String,
    val description: String,
    val imageUrl: String,
    val tag: Tag?,
    val onClickAction: () -> Unit = {},
    val onRemoveAction: MNAction? = null
) : BaseComponentModel<InternalLinkAttachmentModel>() {
    /** The embedded link the card shows. */
    lateinit var internalLinkAttachment: InternalLinkAttachment
}
