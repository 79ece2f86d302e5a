/*
 * Draws a text separator between a conversation's messages, such as a day label, from the model's
 * text. It has no state of its own and no click handling. The binding comes through
 * AutoComponentViewBinding, and the text is written into it each time the view is populated.
 */
package com.syrino.android.features.chat.component.detail

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentChatSeparatorBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [ChatSeparatorComponent] shows: its [text]. */
class ChatSeparatorModel(val text: MNString) : BaseComponentModel<ChatSeparatorModel>()

/** A separator between a conversation's messages, such as their day. */
class ChatSeparatorComponent(model: ChatSeparatorModel) : BaseComponent<ChatSeparatorComponent, ChatSeparatorModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 27)() as ComponentChatSeparatorBinding }

    override fun getLayoutResource(): Int = R.layout.component_chat_separator

    override fun onPopulateView() {
        // Resolved with the view's context at populate time.
        binding.chatSeparatorText.text = model.text.get(viewContext)
    }
}
