package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Check boxes that act together: in selection mode 0 exactly one is checked (radio choices), in
 * mode 1 any number. The toggle handler hears of each change a tap makes, with the group.
 */
class CheckboxGroup(val checkboxes: List<BaseComponent<CheckBoxComponent, CheckBoxModel>>) {
    private var selectionMode = 0
    private var toggleHandler: MNConsumer<in CheckboxGroup>? = null
    private var lastSelected: BaseComponent<CheckBoxComponent, CheckBoxModel>? = null

    init {
        checkboxes.forEach { box ->
            box.model.setOnCheckChangedListener { model, checked -> onTapped(box, model, checked) }
        }
    }

    fun setSelectionMode(mode: Int): CheckboxGroup = apply { selectionMode = mode }

    fun setToggleHandler(handler: MNConsumer<in CheckboxGroup>): CheckboxGroup = apply { toggleHandler = handler }

    /** The box last checked that is still checked, else the first checked one. */
    val selectedCheckbox: BaseComponent<CheckBoxComponent, CheckBoxModel>
        get() = lastSelected?.takeIf { it.model.isChecked } ?: checkboxes.first { it.model.isChecked }

    fun hasSelection(): Boolean = checkboxes.any { it.model.isChecked }

    /** Checks the box at [index] as a tap would (in mode 0 unchecking the others), without telling the handler. */
    fun toggleIndex(index: Int): CheckboxGroup = apply {
        val box = checkboxes[index]
        if (selectionMode == 0) {
            checkboxes.forEach { if (it !== box) it.model.toggleChecked(false) }
            box.model.toggleChecked(true)
        } else {
            box.model.toggleChecked(!box.model.isChecked)
        }
        if (box.model.isChecked) lastSelected = box
    }

    /** Unchecks every box, without telling the handler. */
    fun clearSelection(): CheckboxGroup = apply {
        checkboxes.forEach { it.model.toggleChecked(false) }
        lastSelected = null
    }

    private fun onTapped(box: BaseComponent<CheckBoxComponent, CheckBoxModel>, model: CheckBoxModel, checked: Boolean) {
        if (selectionMode == 0) {
            // A radio choice can't be taken back by tapping it again.
            if (!checked) {
                model.toggleChecked(true)
                return
            }
            ui.actions.IndexedSelectionConsumer(this, checkboxes.indexOf(box), 1).accept(model)
        }
        if (checked) lastSelected = box
        MNCallback.safeInvoke(toggleHandler, this)
    }
}
