/*
 * Shows who is typing in a conversation, from ChatTypingModel's typingMembers. It shows or hides
 * itself through renderVisibility when rendered. The text depends on how many members are typing:
 * none, one, or more.
 */
package com.syrino.android.features.chat.component.detail

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatTypingBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows "Blake is typing…" under a conversation. */
class ChatTypingComponent(model: ChatTypingModel) : BaseComponent<ChatTypingComponent, ChatTypingModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 28)() as ComponentChatTypingBinding }

    override fun getLayoutResource(): Int = R.layout.component_chat_typing

    override fun onRenderLayout() = renderVisibility()

    override fun onPopulateView() {
        val members = model.typingMembers
        // With no one typing the text is empty. One member gives chat_typing_one with their first
        // name, and two or more give chat_typing_many, with no names.
        binding.typingText.text = when (members.size) {
            0 -> ""
            1 -> viewContext.getString(R.string.chat_typing_one, members.first().firstName)
            else -> viewContext.getString(R.string.chat_typing_many)
        }
    }
}
