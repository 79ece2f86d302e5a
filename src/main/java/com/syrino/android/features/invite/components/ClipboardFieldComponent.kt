package com.syrino.android.features.invite.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A field showing a text (such as an invite link) that a tap copies to the clipboard. */
class ClipboardFieldComponent(model: ClipboardFieldModel) : BaseComponent<ClipboardFieldComponent, ClipboardFieldModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_clipboard_field

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { model.textToCopy?.let { AppUtil.setClipboardText(it) } }
    }

    private val binding by com.syrino.android.ui.components.todo.base.AutoComponentViewBinding(this) { component.factories.DeferredBinder(this, 27)() as com.syrino.android.databinding.ComponentClipboardFieldBinding }

    override fun onPopulateView() {
        binding.clipboardText.text = model.textToCopy ?: ""
    }
}

/** The text the field shows and copies; none until it is known. */
class ClipboardFieldModel : BaseComponentModel<ClipboardFieldModel>() {
    var textToCopy: String? = null
}
