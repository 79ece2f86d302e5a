package com.syrino.android.ui.components.recycler

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A list in a screen's body. */
class RecyclerComponent(model: RecyclerModel) : BaseComponent<RecyclerComponent, RecyclerModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_recycler

    override fun onRenderLayout() = renderGone()
}
