/*
 * Binds an EditModel to the edit layout. onInitializeLayout wires the listeners once and copies
 * the model's text into the field. Typing then flows back into model.inputText, the count and
 * textChangeHandler. Focus changes set model.hasFocus and re-run onRenderLayout, which redraws the
 * style-dependent parts from currentComponentStyle. onPopulateView fills in the title, hint and
 * count. The model reaches the field through the focusGrabber that this component installs.
 */
package com.syrino.android.app.component.edit

import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentEditBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Draws an EditModel: title, the text field (with its hint and limit), and the count of characters used. */
class EditComponent(model: EditModel) : BaseComponent<EditComponent, EditModel>(model) {
    /**
     * The binding is created lazily through AutoComponentViewBinding.
     */
    private val binding by AutoComponentViewBinding(this) { app.dispatch2.IndexedFunction0(this, 27)() as ComponentEditBinding }

    override fun getLayoutResource() = R.layout.component_edit

    override fun onInitializeLayout(view: View) {
        // The text is set before the watcher is attached, so loading the model's text never calls
        // textChangeHandler.
        binding.editInput.setText(model.inputText.get(viewContext))
        binding.editInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as an empty string.
                val text = s?.toString().orEmpty()
                // The model is updated before showLimit and the handler run, so the handler sees
                // inputText already matching the text it receives.
                model.inputText = MNString.fromString(text)
                showLimit()
                model.textChangeHandler(model, text)
            }
        })
        binding.editInput.setOnFocusChangeListener { _, hasFocus ->
            model.hasFocus = hasFocus
            onRenderLayout()
            model.onFocusChangedHandler?.invoke(hasFocus)
        }
        // The action counts as consumed only when a handler is set. Otherwise false is returned
        // and the keyboard's default behaviour goes ahead.
        binding.editInput.setOnEditorActionListener { _, _, _ -> model.editorActionHandler?.invoke(); model.editorActionHandler != null }
        // Until this runs, grabFocus and onFocusRequested do nothing.
        model.focusGrabber = { binding.editInput.requestFocus() }
        // A tap on the component (its title, its count) puts the focus in the field, then signals the click.
        view.setOnClickListener { app.dispatch3.ActionSwitch(this, 7).run() }
    }

    override fun onRenderLayout() {
        val style = model.currentComponentStyle
        binding.editInput.imeOptions = model.imeOptions.imeAction
        binding.editMessage.visible(model.leftMessageText.isNotBlank)
        binding.editMessage.text = model.leftMessageText.get(viewContext)
        // A new drawable is built on each render, with a border as thick as divider_height, in the
        // current style's colours.
        binding.editInput.background = GradientDrawable().apply {
            setColor(style.backgroundColor.get(viewContext))
            setStroke(resolveDimen(R.dimen.divider_height), style.borderColor.get(viewContext))
            cornerRadius = resolveDimen(R.dimen.smallerCorner).toFloat()
        }
        binding.editInput.inputType = model.inputStyle.inputType
        // A limit of 0 or less installs an empty filter array, which also drops any earlier limit.
        // A limit of 140 truncates longer typed or pasted text to 140 characters.
        binding.editInput.filters = if (model.inputLimit > 0) arrayOf(InputFilter.LengthFilter(model.inputLimit)) else arrayOf()
        binding.editInput.isEnabled = model.isEnabled
    }

    override fun onPopulateView() {
        binding.editTitle.visible(model.titleText.isNotBlank)
        binding.editTitle.text = model.titleText.get(viewContext)
        binding.editInput.hint = model.hintText.get(viewContext)
        showLimit()
    }

    private fun showLimit() {
        // The count shows only when it is requested and the limit is positive. Its text is still
        // updated while hidden.
        binding.editLimit.visible(model.showInputLimit && model.inputLimit > 0)
        // Uses the field's current length, so 12 characters with a limit of 140 are formatted as
        // 12 and 140.
        binding.editLimit.text = viewContext.getString(R.string.input_limit_count, binding.editInput.length(), model.inputLimit)
    }

    /** Puts the focus in the field. */
    fun onFocusRequested() {
        model.focusGrabber?.invoke()
    }
}
