/*
 * Binds a plan link to the full-size card layout: the base component inflates the layout that
 * getLayoutResource names, onInitializeLayout attaches the tap listener once per view, and
 * onPopulateView puts the link's address into the card's text.
 */
package com.syrino.android.features.media.attachments.link.plan

import android.view.View
import app.actions2.ActionRouter
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPlanLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The card of an embedded link, showing where it leads; a tap opens it. */
class PlanLinkAttachmentDefaultComponent(model: PlanLinkAttachmentModel) : BaseComponent<PlanLinkAttachmentDefaultComponent, PlanLinkAttachmentModel>(model) {
    override fun onInitializeLayout(view: View) {
        // The tap is passed to ActionRouter with this component as its subject.
        view.setOnClickListener { ActionRouter(this, 26).run() }
    }

    override fun onPopulateView() {
        binding.linkAttachmentText.text = model.planLinkAttachment.url
    }

    override fun getLayoutResource() = R.layout.component_plan_link_attachment

    /**
     * The cast must agree with the layout above; if they differ, the first use of binding throws
     * ClassCastException.
     */
    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 17)() as ComponentPlanLinkAttachmentBinding }
}
