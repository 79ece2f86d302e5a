package com.syrino.android.ui.components.headers

import com.syrino.android.R
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.databinding.ComponentTitleBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Draws a [TitleModel] as the title bar of a component screen. */
class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentTitleBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_title

    /** Makes this the title bar of [fragment]'s screen. */
    fun attachToFragment(fragment: FullComponentFragment) = fragment.setTitleComponent(this)

    override fun onPopulateView() {
        binding.titleText.text = model.title.get(viewContext)
        binding.titleText.setTextColor(viewContext.getColor(
            if (model.colorStyle == TitleColorStyle.DEFAULT_LIGHT) R.color.white else R.color.textPrimaryColor))
        binding.root.setBackgroundResource(if (model.cornerStyle == 1) R.drawable.title_rounded_background else 0)
    }
}
