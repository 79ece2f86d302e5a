package com.syrino.android.features.welcomechecklist.components.checklistitem

import android.view.View
import android.widget.CheckBox
import app.actions2.ActionRouter
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A row of the welcome checklist: the step, checked once done; a tap marks it done. */
class ChecklistItemComponent(model: ChecklistItemModel) : BaseComponent<ChecklistItemComponent, ChecklistItemModel>(model) {
    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { ActionRouter(this, 25).run() }
    }

    override fun onPopulateView() {
        (rootView as CheckBox).apply {
            text = model.item.title
            isChecked = model.item.isComplete
        }
    }

    override fun getLayoutResource() = R.layout.component_checklist_item
}
