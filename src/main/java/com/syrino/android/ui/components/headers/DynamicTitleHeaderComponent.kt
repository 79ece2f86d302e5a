package com.syrino.android.ui.components.headers

import com.syrino.android.R
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A collapsing header: an expanded title, context, avatar and badges that give way to a small
 * title as it collapses. [userAgent] is the header's style: 0 a community header, 1 one over an
 * image.
 */
class DynamicTitleHeaderComponent(val userAgent: Int) :
    BaseComponent<DynamicTitleHeaderComponent, DynamicTitleHeaderComponent.Model>(Model()) {
    class Model : BaseComponentModel<Model>()

    val binding: ComponentDynamicTitleHeaderBinding by AutoComponentViewBinding(this) { app.dispatch2.IndexedFunction0(this, 13)() as ComponentDynamicTitleHeaderBinding }

    override fun getLayoutResource(): Int = R.layout.component_dynamic_title_header
}
