package com.syrino.android.features.detail.components

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentActionCardBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [ActionCardComponent] shows: its [text]. */
class ActionCardModel(val text: MNString) : BaseComponentModel<ActionCardModel>() {
}

/** A card of a post's detail asking the member to act; a tap runs the model's click handler. */
class ActionCardComponent(model: ActionCardModel) : BaseComponent<ActionCardComponent, ActionCardModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 10)() as ComponentActionCardBinding }

    override fun getLayoutResource(): Int = R.layout.component_action_card

    override fun onInitializeLayout(view: android.view.View) = view.setOnClickListener(ui.click.ClickActionListener(this, 19))

    override fun onPopulateView() {
        binding.actionCardTitle.text = model.text.get(viewContext)
    }
}
