package com.syrino.android.features.welcomechecklist.components

import android.view.View
import app.actions2.ActionRouter
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentWelcomeDetailBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The welcome checklist's detail with Hide, which hides it for good. */
class WelcomeDetailComponent(model: WelcomeDetailModel) : BaseComponent<WelcomeDetailComponent, WelcomeDetailModel>(model) {
    override fun onInitializeLayout(view: View) {
        binding.welcomeDetailHide.setOnClickListener { ActionRouter(this, 20).run() }
    }

    override fun onPopulateView() {
        binding.welcomeDetailText.text = model.text
        renderVisibility()
    }

    override fun getLayoutResource() = R.layout.component_welcome_detail

    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 11)() as ComponentWelcomeDetailBinding }
}
