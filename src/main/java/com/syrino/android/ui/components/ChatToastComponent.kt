/*
 * Binds a conversation's title and its latest-message toast text into the chat toast layout. Both
 * are read from the model on each populate.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatToastBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The conversation's title over its latest message. Tapping it runs the model's click handler. */
class ChatToastComponent(model: ChatToastModel) : BaseComponent<ChatToastComponent, ChatToastModel>(model) {
    /**
     * The binding is created lazily; the cast throws if the invoker yields any other binding type.
     */
    private val binding by AutoComponentViewBinding(this) { ui.actions.ViewBindingInvoker(this, 5)() as ComponentChatToastBinding }

    override fun getLayoutResource() = R.layout.component_chat_toast

    override fun onPopulateView() {
        binding.chatToastTitle.text = model.conversation.title
        binding.chatToastMessage.text = model.conversation.latestMessageToastText
    }
}
