/*
 * Stands in for the message composer where the member can't write, showing only the model's text.
 * The model is fixed at construction. Each populate resolves its text against the view's context
 * and puts it in the single text view; nothing here is made clickable.
 */
package com.syrino.android.features.chat.component

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentComposerBarDisabledBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [ComposerBarDisabledComponent] shows: its [text]. */
class ComposerBarDisabledModel(val text: MNString) : BaseComponentModel<ComposerBarDisabledModel>()

/** Takes the composer bar's place where the member can't write, saying why. */
class ComposerBarDisabledComponent(model: ComposerBarDisabledModel) : BaseComponent<ComposerBarDisabledComponent, ComposerBarDisabledModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 24)() as ComponentComposerBarDisabledBinding }

    override fun getLayoutResource(): Int = R.layout.component_composer_bar_disabled

    override fun onPopulateView() {
        // Read here rather than stored as a plain string, because an MNString needs a context to
        // become text.
        binding.composerDisabledText.text = model.text.get(viewContext)
    }
}
