/*
 * Shows a price by inflating component_price; it overrides only the layout resource.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A price. */
class PriceComponent(model: PriceModel) : BaseComponent<PriceComponent, PriceModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_price
}
