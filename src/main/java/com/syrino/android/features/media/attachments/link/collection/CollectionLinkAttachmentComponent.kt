/*
 * Draws a collection link card. The card's text shows the attachment's url, and a click on the
 * card is handed to ActionRouter together with this component.
 */
package com.syrino.android.features.media.attachments.link.collection

import android.view.View
import app.actions2.ActionRouter
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCollectionLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The card of an embedded link, showing where it leads; a tap opens it. */
class CollectionLinkAttachmentComponent(model: CollectionLinkAttachmentModel) : BaseComponent<CollectionLinkAttachmentComponent, CollectionLinkAttachmentModel>(model) {
    override fun onInitializeLayout(view: View) {
        // Selector 7 is passed as it stands. The listener is set once, when the layout is
        // initialized, not on each populate.
        view.setOnClickListener { ActionRouter(this, 7).run() }
    }

    override fun onPopulateView() {
        binding.linkAttachmentText.text = model.collectionAttachment.url
    }

    override fun getLayoutResource() = R.layout.component_collection_link_attachment

    /**
     * The binding comes from ViewBindingProvider with selector 3. It must be a
     * ComponentCollectionLinkAttachmentBinding, or the cast throws.
     */
    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 3)() as ComponentCollectionLinkAttachmentBinding }
}
