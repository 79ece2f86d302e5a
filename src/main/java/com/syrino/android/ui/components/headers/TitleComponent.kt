package com.syrino.android.ui.components.headers

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentTitleBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Draws a TitleModel: the title text, with a close (popup) or back button. */
class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentTitleBinding.bind(it) }

    override fun getLayoutResource() = R.layout.component_title

    override fun onInitializeLayout(view: View) {
        binding.titleIcon.setOnClickListener { model.onBackHandler() }
    }

    override fun onPopulateView() {
        binding.titleText.text = model.title.get(viewContext)
        binding.titleIcon.visible(true)
        binding.titleIcon.setImageResource(if (model.isPopup) R.drawable.ic_close else R.drawable.ic_chevron_back)
        binding.titleIcon.contentDescription =
            viewContext.getString(if (model.isPopup) R.string.action_close else R.string.action_back)
    }

    /** Makes this the fragment's title bar, on top of the screen. */
    fun attachToFragment(fragment: FullComponentFragment) = fragment.addHeaderComponent(this)
}
