/*
 * Draws the row that begins a new chat. The layout from getLayoutResource is bound, and
 * onPopulateView puts the model's title, resolved against the view context, into the
 * startNewChatTitle view.
 */
package com.syrino.android.features.chat.component.start

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentStartNewChatBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import component.factories.DeferredBinder

/** The row that starts a new chat, showing its [Model.title]. */
class StartNewChatComponent(model: Model) : BaseComponent<StartNewChatComponent, StartNewChatComponent.Model>(model) {
    class Model(val title: MNString) : BaseComponentModel<Model>()

    /**
     * A binding of any other type makes this cast throw ClassCastException.
     */
    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 4)() as ComponentStartNewChatBinding }

    override fun getLayoutResource(): Int = R.layout.component_start_new_chat

    override fun onPopulateView() {
        // The title is written only here, so a changed title appears only after the view is
        // populated again.
        binding.startNewChatTitle.text = model.title.get(viewContext)
    }
}
