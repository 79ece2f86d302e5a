/*
 * Shows an emoji-only chat message by reusing the text message's layout and its binding,
 * ComponentChatTextBinding. Since the layout and its text view are shared, any difference in look
 * comes only from the text itself.
 */
package com.syrino.android.features.chat.component.detail.message

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentChatTextBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [ChatEmojiComponent] shows: its [text]. */
class ChatEmojiModel(val text: MNString) : BaseComponentModel<ChatEmojiModel>()

/** A chat message of emoji only, in the text message's layout. */
class ChatEmojiComponent(model: ChatEmojiModel) : BaseComponent<ChatEmojiComponent, ChatEmojiModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 29)() as ComponentChatTextBinding }

    override fun getLayoutResource(): Int = R.layout.component_chat_text

    override fun onPopulateView() {
        // Written into the same chatText view that a text message uses.
        binding.chatText.text = model.text.get(viewContext)
    }
}
