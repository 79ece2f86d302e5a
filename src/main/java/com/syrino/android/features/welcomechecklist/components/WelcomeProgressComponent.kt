package com.syrino.android.features.welcomechecklist.components

import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** How far a new member is through the welcome checklist: the steps done of all, and a bar. */
class WelcomeProgressComponent(model: WelcomeProgressModel) : BaseComponent<WelcomeProgressComponent, WelcomeProgressComponent.WelcomeProgressModel>(model) {
    class WelcomeProgressModel(val checklist: WelcomeChecklist) : BaseComponentModel<WelcomeProgressModel>()

    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 12)() as ComponentWelcomeProgressBinding }

    override fun getLayoutResource(): Int = R.layout.component_welcome_progress

    override fun onPopulateView() {
        val items = model.checklist.items
        val done = items.count { it.isComplete }
        binding.welcomeProgressText.text = viewContext.getString(R.string.welcome_progress_format, done, items.size)
        binding.welcomeProgressBar.max = items.size
        binding.welcomeProgressBar.progress = done
    }
}
