/*
 * A GIF picker cell: its layout, plus a click listener set on the root view once the layout is
 * initialized.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** One GIF of the GIF picker. */
class GifPickerItemComponent(model: GifPickerItemModel) : BaseComponent<GifPickerItemComponent, GifPickerItemModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_gif_picker_item

    override fun onInitializeLayout(view: android.view.View) = view.setOnClickListener(ui.click.ClickActionListener(this, 9))
}
