/*
 * Draws the small card for an event link with its own layout. The card's text shows the
 * attachment's url, and a click on the card is handed to ActionRouter together with this
 * component.
 */
package com.syrino.android.features.media.attachments.link.event

import android.view.View
import app.actions2.ActionRouter
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentEventLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The card of an embedded link, showing where it leads; a tap opens it. */
class EventLinkAttachmentSmallComponent(model: EventLinkAttachmentModel) : BaseComponent<EventLinkAttachmentSmallComponent, EventLinkAttachmentModel>(model) {
    override fun onInitializeLayout(view: View) {
        // Selector 11 is passed as it stands. The listener is set once, when the layout is
        // initialized, not on each populate.
        view.setOnClickListener { ActionRouter(this, 11).run() }
    }

    override fun onPopulateView() {
        binding.linkAttachmentText.text = model.eventLinkAttachment.url
    }

    override fun getLayoutResource() = R.layout.component_event_link_small_attachment

    /**
     * The binding comes from ViewBindingProvider with selector 7. It must be a
     * ComponentEventLinkSmallAttachmentBinding, or the cast throws.
     */
    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 7)() as ComponentEventLinkSmallAttachmentBinding }
}
