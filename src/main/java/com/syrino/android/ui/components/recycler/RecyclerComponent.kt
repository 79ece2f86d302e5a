package com.syrino.android.ui.components.recycler

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A list in a screen's body. */
class RecyclerComponent(model: RecyclerModel) : BaseComponent<RecyclerComponent, RecyclerModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_recycler

    override fun onRenderLayout() = renderGone()

    /** The list of the model's adapter, laid out by its layout manager, at the model's height. */
    override fun onPopulateView() {
        val adapter = model.adapter ?: return
        val root = rootView as android.view.ViewGroup
        val list = root.getChildAt(0) as? androidx.recyclerview.widget.RecyclerView
            ?: androidx.recyclerview.widget.RecyclerView(viewContext).also { root.addView(it) }
        if (model.height.isNotEmpty()) list.layoutParams = list.layoutParams.apply { height = model.height.get(viewContext) }
        list.layoutManager = model.layoutManager
        if (list.adapter !== adapter) list.adapter = adapter
    }
}
