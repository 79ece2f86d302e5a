/*
 * Draws the default card for an event link. The card's text shows the attachment's url, and a
 * click on the card is handed to ActionRouter together with this component.
 */
package com.syrino.android.features.media.attachments.link.event

import android.view.View
import app.actions2.ActionRouter
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentEventLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The card of an embedded link, showing where it leads; a tap opens it. */
class EventLinkAttachmentDefaultComponent(model: EventLinkAttachmentModel) : BaseComponent<EventLinkAttachmentDefaultComponent, EventLinkAttachmentModel>(model) {
    override fun onInitializeLayout(view: View) {
        // Selector 10 is passed as it stands. The listener is set once, when the layout is
        // initialized, not on each populate.
        view.setOnClickListener { ActionRouter(this, 10).run() }
    }

    override fun onPopulateView() {
        binding.linkAttachmentText.text = model.eventLinkAttachment.url
    }

    override fun getLayoutResource() = R.layout.component_event_link_attachment

    /**
     * The binding comes from ViewBindingProvider with selector 6. It must be a
     * ComponentEventLinkAttachmentBinding, or the cast throws.
     */
    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 6)() as ComponentEventLinkAttachmentBinding }
}
