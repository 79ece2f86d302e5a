/*
 * Binds a ToastModel to its views: layout setup hooks the tap and link callbacks to the text view,
 * render paints the model's background and text colours, and populate fills in the text as HTML.
 */
package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A toast: its text on its background colour. Tapping it runs the model's click handler. */
class ToastComponent(model: ToastModel) : BaseComponent<ToastComponent, ToastModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ui.actions.ViewBindingInvoker(this, 21)() as ComponentToastBinding }

    override fun getLayoutResource() = R.layout.component_toast

    override fun onInitializeLayout(view: View) {
        attachViewClickListener(binding.toastText)
        // Each tapped link's value is cast to String and passed to onLinkClicked, which is read
        // from the model at tap time, so replacing it later still takes effect.
        binding.toastText.setOnLinkClickedListener(actions.CallbackAdapter({ model.onLinkClicked(it as String) }, 3))
    }

    override fun onRenderLayout() {
        // Colours are applied on every render, so changing them on the model shows up on the next
        // render.
        ColorPainter.paintBackground(binding.root, model.backgroundColor)
        binding.toastText.setTextColor(model.textColor)
    }

    override fun onPopulateView() {
        // Called before setTextAsHtml on every populate.
        binding.toastText.useThemeForLinks(false)
        binding.toastText.setTextAsHtml(model.text.get(viewContext), true)
    }
}
