package com.syrino.android.features.media.attachments.link.collection

import android.view.View
import android.widget.TextView
import app.actions2.ActionRouter
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The card of an embedded link, showing where it leads; a tap opens it. */
class CollectionLinkAttachmentComponent(model: CollectionLinkAttachmentModel) : BaseComponent<CollectionLinkAttachmentComponent, CollectionLinkAttachmentModel>(model) {
    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { ActionRouter(this, 7).run() }
    }

    override fun onPopulateView() {
        (rootView as TextView).text = model.collectionAttachment.url
    }

    override fun getLayoutResource() = R.layout.component_link_attachment
}
