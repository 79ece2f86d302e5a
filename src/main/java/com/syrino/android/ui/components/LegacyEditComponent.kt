/*
 * Binds a one-line edit field to its LegacyEditModel: layout setup caps the field's length, fills
 * it with the model's text and watches edits. Each real edit goes into the model first, then the
 * counter is redrawn, then the component's handler runs, so the handler sees a model that is
 * already up to date.
 */
package com.syrino.android.ui.components

import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.text.Editable
import android.text.TextWatcher
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Shows a LegacyEditModel: edits go into the model and to the text change handler. */
class LegacyEditComponent(model: LegacyEditModel) : BaseComponent<LegacyEditComponent, LegacyEditModel>(model) {
    private var style = 0
    /**
     * Null means edits still reach the model but nothing else is told.
     */
    private var textChangeHandler: ((String) -> Unit)? = null

    override fun getLayoutResource(): Int = R.layout.component_legacy_edit

    fun setStyle(style: Int): LegacyEditComponent = apply { this.style = style }

    fun setTextChangeHandler(handler: (String) -> Unit): LegacyEditComponent = apply { textChangeHandler = handler }

    override fun onInitializeLayout(view: View) {
        val input = view.requireViewById<EditText>(R.id.edit_input)
        // Int.MAX_VALUE means no limit, so no filter is added; a limit of 20 makes the field stop
        // accepting text at 20 characters.
        if (model.inputLimit != Int.MAX_VALUE) input.filters = arrayOf(InputFilter.LengthFilter(model.inputLimit))
        input.setText(model.inputText)
        // The watcher is added after setText, so filling the field from the model does not come
        // back as an edit.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                val text = editable?.toString() ?: ""
                // Text equal to the model's causes no update, no redraw and no handler call.
                if (text == model.inputText) return
                model.setInputText(text)
                showLimit(view)
                textChangeHandler?.invoke(text)
            }
        })
        // Draws the counter once before any edit.
        showLimit(view)
    }

    private fun showLimit(view: View) {
        view.requireViewById<TextView>(R.id.edit_limit).apply {
            visibility = if (model.showInputLimit) View.VISIBLE else View.GONE
            // Five characters with a limit of 10 show "5/10".
            text = "${model.inputText.length}/${model.inputLimit}"
        }
    }
}
