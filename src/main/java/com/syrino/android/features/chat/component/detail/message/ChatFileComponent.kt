/*
 * Shows a chat file message by its name only. The model wraps a Message that holds nothing but the
 * file name. On each populate, that name is copied into the file name view.
 */
package com.syrino.android.features.chat.component.detail.message

import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatFileBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import component.factories.DeferredBinder

/** A file sent in a chat, shown by its name. */
class ChatFileComponent(model: Model) : BaseComponent<ChatFileComponent, ChatFileComponent.Model>(model) {
    class Message(val fileName: String)

    class Model(val message: Message) : BaseComponentModel<Model>()

    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 0)() as ComponentChatFileBinding }

    override fun getLayoutResource(): Int = R.layout.component_chat_file

    override fun onPopulateView() {
        binding.chatFileName.text = model.message.fileName
    }
}
