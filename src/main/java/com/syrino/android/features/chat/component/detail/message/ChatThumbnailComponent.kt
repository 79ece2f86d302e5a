package com.syrino.android.features.chat.component.detail.message

import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatThumbnailBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import component.factories.DeferredBinder

/** The thumbnail of an image sent in a chat. */
class ChatThumbnailComponent(model: Model) : BaseComponent<ChatThumbnailComponent, ChatThumbnailComponent.Model>(model) {
    class Message(val thumbnailUrl: String)

    class Model(val message: Message) : BaseComponentModel<Model>()

    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 3)() as ComponentChatThumbnailBinding }

    override fun getLayoutResource(): Int = R.layout.component_chat_thumbnail


    /** The image is not fetched here: its place is told by the address. */
    override fun onPopulateView() {
        binding.chatThumbnail.contentDescription = model.message.thumbnailUrl
    }
}
