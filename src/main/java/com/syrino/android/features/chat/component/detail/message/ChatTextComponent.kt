/*
 * Shows one text message. The model holds an MNString, which becomes text against the view's
 * context when the view is populated, and the result goes into the layout's chatText view.
 */
package com.syrino.android.features.chat.component.detail.message

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import component.factories.DeferredBinder

/** A chat message of text. */
class ChatTextComponent(model: Model) : BaseComponent<ChatTextComponent, ChatTextComponent.Model>(model) {
    class Model(val text: MNString) : BaseComponentModel<Model>()

    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 2)() as ComponentChatTextBinding }

    override fun getLayoutResource(): Int = R.layout.component_chat_text

    override fun onPopulateView() {
        // MNString needs a context to give its text, so it is resolved here rather than when the
        // model is built.
        binding.chatText.text = model.text.get(viewContext)
    }
}
