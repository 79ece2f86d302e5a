package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A box of components that can be folded away. */
class CollapsibleContainerComponent(model: CollapsibleContainerModel) : BaseComponent<CollapsibleContainerComponent, CollapsibleContainerModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_collapsible_container
}
