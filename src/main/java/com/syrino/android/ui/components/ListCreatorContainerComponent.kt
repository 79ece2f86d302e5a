package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callbacks.ActionDispatcher
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A list the member builds row by row: each row (made by [createRow], holding an item of type T)
 * comes before the last component, the add button, whose tap adds a row unless the list is full.
 */
class ListCreatorContainerComponent<T>(
    model: ListCreatorContainerModel,
    private val createRow: () -> HorizontalSplitContainerComponent
) : BaseComponent<ListCreatorContainerComponent<T>, ListCreatorContainerModel>(model) {
    /** The rows, then the add button. */
    val components = mutableListOf<BaseComponent<*, *>>()

    val addButton = LegacyButtonComponent(LegacyButtonModel().setTitle(model.addButtonTextRes))

    init {
        addButton.model.setOnClickHandler { ActionDispatcher(this, 27).accept(addButton) }
        components.add(addButton)
    }

    override fun getLayoutResource(): Int = com.syrino.android.R.layout.component_container

    override fun onInitializeLayout(view: View) {
        components.forEach { place(view as ViewGroup, it, (view).childCount) }
    }

    private fun place(group: ViewGroup, component: BaseComponent<*, *>, index: Int) {
        val view = component.currentView ?: component.createView(LayoutInflater.from(group.context), group)
        group.addView(view, index)
        component.renderAndPopulate()
    }

    /** The rows. */
    fun itemCount(): Int = components.size - 1

    /** The rows and the add button. */
    fun size(): Int = components.size

    /** Adds a row before the add button; [focus] asks its first part for the focus. */
    fun addNewItem(focus: Boolean) {
        val row = createRow()
        components.add(components.size - 1, row)
        if (hasRootView()) place(rootView as ViewGroup, row, itemCount() - 1)
        if (focus) row.leftComponent?.model?.requestFocus()
    }
}

/** How many rows the list takes ([minSize] to [maxSize], 0 for no bound) and what its add button tells. */
class ListCreatorContainerModel(
    val minSize: Int = 0,
    val maxSize: Int = 0,
    val maxItemReachedText: MNString = MNString.EMPTY,
    @androidx.annotation.StringRes val addButtonTextRes: Int = com.syrino.android.R.string.action_add_another
) : BaseComponentModel<ListCreatorContainerModel>() {
    /** Times the add button was tapped. */
    var newButtonClicks: Int = 0
        private set

    fun hasMinSize(): Boolean = minSize > 0

    fun hasMaxSize(): Boolean = maxSize > 0

    fun signalNewButtonClicked() {
        newButtonClicks++
        markDirty()
    }
}
