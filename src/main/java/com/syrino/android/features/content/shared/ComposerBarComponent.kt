package com.syrino.android.features.content.shared

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Draws a ComposerBarModel: what is typed goes to its draft, and the button sends it. */
class ComposerBarComponent(model: ComposerBarModel) : BaseComponent<ComposerBarComponent, ComposerBarModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_composer_bar

    private val input: EditText get() = rootView.requireViewById<EditText>(R.id.composer_input)

    override fun onInitializeLayout(view: View) {
        view.requireViewById<EditText>(R.id.composer_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable?) {
                val content = text?.toString().orEmpty()
                if (content == model.draft.content) return
                model.draft.updateContent(content)
                model.onTypingListener?.invoke(content.isNotEmpty())
            }
        })
        view.requireViewById<Button>(R.id.composer_commit).setOnClickListener {
            if (model.isEnabled && !model.isBusy) model.onCommitClickListener?.invoke(model)
        }
    }

    override fun onRenderLayout() = renderGone()

    override fun onPopulateView() {
        input.hint = model.hintText.get(viewContext)
        if (input.text.toString() != model.draft.content) input.setText(model.draft.content)
        rootView.requireViewById<Button>(R.id.composer_commit).setText(model.commitButtonTextRes)
    }

    override fun onShowSpinner(busy: Boolean) {
        rootView.requireViewById<Button>(R.id.composer_commit).isEnabled = !busy
    }
}
