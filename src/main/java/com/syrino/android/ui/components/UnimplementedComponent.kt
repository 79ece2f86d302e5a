package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Stands where a kind of content this version can't show yet is. */
class UnimplementedComponent(model: UnimplementedModel) : BaseComponent<UnimplementedComponent, UnimplementedModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_unimplemented

    override fun onInitializeLayout(view: android.view.View) = view.setOnClickListener(ui.click.ClickActionListener(this, 13))

    override fun onRenderLayout() = renderVisibility()
}
