/*
 * Binds an external link to the small card layout: the base component inflates the layout that
 * getLayoutResource names, onInitializeLayout sets the tap listener once per created view, and
 * onPopulateView writes the link's address into the card's text.
 */
package com.syrino.android.features.media.attachments.link.external

import android.view.View
import app.actions2.ActionRouter
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentExternalLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The card of an embedded link, showing where it leads; a tap opens it. */
class ExternalLinkAttachmentSmallComponent(model: ExternalLinkAttachmentModel) : BaseComponent<ExternalLinkAttachmentSmallComponent, ExternalLinkAttachmentModel>(model) {
    override fun onInitializeLayout(view: View) {
        // The tap goes through ActionRouter with this component as its subject.
        view.setOnClickListener { ActionRouter(this, 17).run() }
    }

    override fun onPopulateView() {
        // The address is shown as it is, with no title or shortening.
        binding.linkAttachmentText.text = model.externalLinkAttachment.url
    }

    override fun getLayoutResource() = R.layout.component_external_link_small_attachment

    /**
     * The cast has to match the layout named above; a mismatch throws ClassCastException on first
     * use of binding.
     */
    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 10)() as ComponentExternalLinkSmallAttachmentBinding }
}
