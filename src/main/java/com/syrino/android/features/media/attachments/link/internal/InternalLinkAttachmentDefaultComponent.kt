/*
 * Shows an internal link attachment inside a component by passing the whole model to the embedded
 * link view when the view is populated. A click anywhere on the root view runs the model's
 * onClickAction. The view binding is built lazily from the component's view by
 * AutoComponentViewBinding.
 */
package com.syrino.android.features.media.attachments.link.internal

import android.annotation.SuppressLint
import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentInternalLinkAttachmentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class InternalLinkAttachmentDefaultComponent(model: InternalLinkAttachmentModel) :
    BaseComponent<InternalLinkAttachmentDefaultComponent, InternalLinkAttachmentModel>(model) {

    private val viewBinding by AutoComponentViewBinding(this) {
        ComponentInternalLinkAttachmentBinding.bind(it)
    }

    @SuppressLint("CheckResult")
    override fun onRenderLayout() {
        //do nothing
    }

    @SuppressLint("CheckResult")
    override fun onInitializeLayout(view: View) {
        // The lambda reads model.onClickAction only when a click happens, so it uses whatever
        // model the component holds at that moment.
        val onClick = { model.onClickAction.invoke() }
        viewBinding.root.setOnClickListener { onClick() }
    }

    override fun onPopulateView() {
        viewBinding.embeddedLinkView.setWithInternalLinkAttachment(model)
    }

    override fun getLayoutResource() = R.layout.component_internal_link_attachment
}
