/*
 * A composite component draws the composite_container layout, and its model adds nothing to the
 * base model. The binding is built from the current view on first read, and built again once the
 * view changes.
 */
package com.syrino.android.ui.components.todo.base

import com.syrino.android.R
import com.syrino.android.databinding.CompositeContainerBinding
import component.factories.DeferredBinder

/** A component made of other components, whose views go in its container. */
open class BaseCompositeComponent(model: BaseCompositeModel = BaseCompositeModel()) :
    BaseComponent<BaseCompositeComponent, BaseCompositeComponent.BaseCompositeModel>(model) {
    open class BaseCompositeModel : BaseComponentModel<BaseCompositeModel>()

    /**
     * Reading this before a view exists throws.
     */
    val binding by AutoComponentViewBinding(this) { DeferredBinder(this, 24)() as CompositeContainerBinding }

    override fun getLayoutResource(): Int = R.layout.composite_container

}
