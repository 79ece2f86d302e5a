/*
 * Shows an internal link attachment in a compact component by handing the model to the embedded
 * link view when the view is populated. A click on the root view runs the model's onClickAction.
 * The component differs from its default counterpart only in the layout it inflates and the
 * binding it creates.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.annotation.SuppressLint
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentInternalLinkSmallAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class InternalLinkAttachmentSmallComponent(model: InternalLinkAttachmentModel) :
    BaseComponent<InternalLinkAttachmentSmallComponent, InternalLinkAttachmentModel>(model) {

    private val viewBinding by AutoComponentViewBinding(this) {
        ComponentInternalLinkSmallAttachmentBinding.bind(it)
    }

    @SuppressLint("CheckResult")
    override fun onRenderLayout() {
        //do nothing
    }

    @SuppressLint("CheckResult")
    override fun onInitializeLayout(view: View) {
        // The lambda reads model.onClickAction only at click time, so it uses the model the
        // component holds at that moment.
        val onClick = { model.onClickAction.invoke() }
        viewBinding.root.setOnClickListener { onClick() }
    }

    override fun onPopulateView() {
        viewBinding.embeddedLinkView.setWithInternalLinkAttachment(model)
    }

    override fun getLayoutResource() = R.layout.component_internal_link_small_attachment
}
