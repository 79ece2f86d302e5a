package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A post step of the welcome checklist: what to do, with a check once it is done. */
class PostChecklistComponent(model: ChecklistItemModel) : BaseComponent<PostChecklistComponent, ChecklistItemModel>(model) {
    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 15)() as ComponentPostChecklistBinding }

    override fun getLayoutResource(): Int = R.layout.component_post_checklist

    override fun onPopulateView() {
        binding.postChecklistTitle.text = model.item.title
        binding.postChecklistCheck.visibility = if (model.item.isComplete) View.VISIBLE else View.GONE
    }
}
