/*
 * Shows one chat link as plain text. getLayoutResource names the layout, the binding reads that
 * layout's views, and onPopulateView writes the model's link into them. A tap on the row goes to a
 * click listener.
 */
package com.syrino.android.features.chat.component.detail.message

import com.syrino.android.R
import com.syrino.android.databinding.ComponentChatLinkBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import component.factories.DeferredBinder

/** A link sent in a chat, shown as its address. */
class ChatLinkComponent(model: Model) : BaseComponent<ChatLinkComponent, ChatLinkComponent.Model>(model) {
    class Message(val link: String)

    class Model(val message: Message) : BaseComponentModel<Model>()

    /**
     * The cast throws ClassCastException if the binder returns any other binding type.
     */
    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 1)() as ComponentChatLinkBinding }

    override fun getLayoutResource(): Int = R.layout.component_chat_link

    override fun onPopulateView() {
        // The link is shown as given, with no shortening or formatting.
        binding.chatLink.text = model.message.link
    }

    /** A tap opens the link. */
    override fun onInitializeLayout(view: android.view.View) = view.setOnClickListener(ui.click.ClickActionListener(this, 24))
}
