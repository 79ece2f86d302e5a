package com.syrino.android.ui.components.recycler

import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A list in a screen's body. */
class RecyclerComponent(model: RecyclerModel) : BaseComponent<RecyclerComponent, RecyclerModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_recycler

    override fun onRenderLayout() = renderVisibility()

    /** The list's view. */
    val recycler: RecyclerView get() = requireView() as RecyclerView

    /** The list of the model's adapter, laid out by its layout manager, at the model's height. */
    override fun onPopulateView() {
        if (model.height.isNotEmpty()) recycler.layoutParams = (recycler.layoutParams ?: android.view.ViewGroup.LayoutParams(-1, -2)).apply { height = model.height.get(viewContext) }
        if (recycler.layoutManager !== model.layoutManager) recycler.layoutManager = model.layoutManager
        if (recycler.adapter !== model.adapter) recycler.adapter = model.adapter
    }
}
