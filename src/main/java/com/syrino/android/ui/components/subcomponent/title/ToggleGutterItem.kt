/*
 * Draws one toggle icon in a title gutter from a ToggleGutterModel. The binding is resolved
 * lazily. onInitializeLayout wires the icon's click listener, onPopulateView picks the on or off
 * icon and sets its size, and onRenderLayout applies or clears the root view's background and
 * padding.
 */
package com.syrino.android.ui.components.subcomponent.title

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.ui.components.subcomponent.BaseSubComponent
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

class ToggleGutterItem(model: ToggleGutterModel) :
    BaseSubComponent<ToggleGutterItem, ToggleGutterModel>(model) {

    override val layoutResource = R.layout.title_gutter_toggle

    private val binding by AutoComponentViewBinding(this) { app.dispatch2.IndexedFunction0(this, 26)() as TitleGutterToggleBinding }

    override fun onInitializeLayout(view: View) {
        super.onInitializeLayout(view)
        binding.apply {
            toggleImage.setOnClickListener(ui.click.ClickActionListener(this@ToggleGutterItem, 15))
        }
    }

    override fun onPopulateView() {
        binding.apply {
            // The icon follows isToggleOn: true gives toggleOnResId and false gives
            // toggleOffResId.
            val iconRes = if (model.isToggleOn) model.toggleOnResId else model.toggleOffResId

            toggleImage.setImageResource(iconRes)
            toggleImage.setIconSize(model.size)
        }
    }

    override fun onRenderLayout() {
        rootView.apply {
            if (model.hasBackground) {
                setBackgroundResource(model.backgroundResId)
                alterAllPaddingRes(model.padding)
                // Tinting is skipped when the colour matches fully transparent black, which leaves
                // the background resource's own colours in place.
                if (!model.backgroundColor.sameColor(viewContext, MNColor.black_alpha0)) {
                    ColorPainter.paintBackground(this, model.backgroundColor)
                }
            } else {
                // Clearing the background keeps one applied on an earlier render from remaining
                // once hasBackground is false.
                background = null
            }
        }
    }
}
