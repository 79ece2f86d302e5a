/*
 * Shows the sender line above a chat message and passes taps on it to a click action. The model
 * carries the text shown, the author set through setMember, and an optional consumer for the
 * author's id. The component fills the text on each populate and sets the click listener once, on
 * the whole view.
 */
package com.syrino.android.features.chat.component.detail

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentChatAttributionBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [ChatAttributionComponent] shows: its [text]. */
class ChatAttributionModel(val text: MNString) : BaseComponentModel<ChatAttributionModel>() {
    /** The message's author. */
    lateinit var member: com.syrino.android.data.json.PersonThinData

    /** Hears the author's id when the line is tapped. */
    var onUserProfileClickHandler: com.syrino.android.app.callbacks.MNConsumer<Long>? = null

    /**
     * Returns the model itself so it can be chained after construction. member must be set before
     * it is read, since reading a lateinit property that is unset throws.
     */
    fun setMember(member: com.syrino.android.data.json.PersonThinData): ChatAttributionModel = apply { this.member = member }
}

/** The sender line over a chat message. */
class ChatAttributionComponent(model: ChatAttributionModel) : BaseComponent<ChatAttributionComponent, ChatAttributionModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 26)() as ComponentChatAttributionBinding }

    override fun getLayoutResource(): Int = R.layout.component_chat_attribution

    /**
     * Set on the root view, so the whole line is tappable.
     */
    override fun onInitializeLayout(view: android.view.View) = view.setOnClickListener(ui.click.ClickActionListener(this, 23))

    override fun onPopulateView() {
        binding.chatAttributionText.text = model.text.get(viewContext)
    }
}
