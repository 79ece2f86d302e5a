/*
 * Binds the composer's layout and copies the text field's whole content into ComposerModel.text
 * after every edit, so the model holds the full current text rather than the change just made.
 */
package com.syrino.android.features.content.composer.component

import android.view.View
import app.decode.coil.SwitchFunction0
import com.syrino.android.R
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The text field of the content composer; what is typed goes to the model. */
class ComposerComponent(model: ComposerModel) : BaseComponent<ComposerComponent, ComposerModel>(model) {
    /**
     * The binding is reached through AutoComponentViewBinding from this component;
     * onInitializeLayout reads it to get at the text field.
     */
    private val binding by AutoComponentViewBinding(this) { SwitchFunction0(this, 28).invoke() as ComposerComponentBinding }

    override fun getLayoutResource(): Int = R.layout.composer_component

    override fun onInitializeLayout(view: View) {
        binding.composerText.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // A null Editable becomes an empty string, so model.text is never null.
                model.text = s?.toString().orEmpty()
            }
        })
    }
}

class ComposerModel(var text: String = "") : BaseComponentModel<ComposerModel>()
