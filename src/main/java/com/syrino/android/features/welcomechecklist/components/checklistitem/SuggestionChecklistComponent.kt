package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSuggestionChecklistBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A suggestion step of the welcome checklist: what to do, with a check once it is done. */
class SuggestionChecklistComponent(model: ChecklistItemModel) : BaseComponent<SuggestionChecklistComponent, ChecklistItemModel>(model) {
    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 16)() as ComponentSuggestionChecklistBinding }

    override fun getLayoutResource(): Int = R.layout.component_suggestion_checklist

    override fun onPopulateView() {
        binding.suggestionChecklistTitle.text = model.item.title
        binding.suggestionChecklistCheck.visibility = if (model.item.isComplete) View.VISIBLE else View.GONE
    }
}
