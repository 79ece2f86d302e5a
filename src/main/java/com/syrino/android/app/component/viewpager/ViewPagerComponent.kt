/*
 * Pairs a model holding one MNString with a component that writes that string into the pager's
 * page view on populate. The text is a val, so changing the page means giving the component a new
 * model.
 */
package com.syrino.android.app.component.viewpager

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentViewPagerBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [ViewPagerComponent] shows: its [text]. */
class ViewPagerModel(val text: MNString) : BaseComponentModel<ViewPagerModel>()

/** A pager showing its current page. */
class ViewPagerComponent(model: ViewPagerModel) : BaseComponent<ViewPagerComponent, ViewPagerModel>(model) {
    /**
     * The binding is created lazily through AutoComponentViewBinding.
     */
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 21)() as ComponentViewPagerBinding }

    override fun getLayoutResource(): Int = R.layout.component_view_pager

    override fun onPopulateView() {
        // Resolved with the component's view context on each populate.
        binding.viewPagerPage.text = model.text.get(viewContext)
    }
}
