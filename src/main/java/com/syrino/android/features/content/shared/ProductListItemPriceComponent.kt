/*
 * Shows a product's price beside its billing interval, both taken as ready-made strings from the
 * nested model whenever the view is populated.
 */
package com.syrino.android.features.content.shared

import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProductListItemPriceBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The price of a product of a list, and how often it is paid. */
class ProductListItemPriceComponent(model: ProductListItemPriceModel) :
    BaseComponent<ProductListItemPriceComponent, ProductListItemPriceComponent.ProductListItemPriceModel>(model) {
    /**
     * No currency or number formatting happens here; callers pass price and interval already
     * formatted, and as vals they stay fixed for the model's life.
     */
    class ProductListItemPriceModel(val price: String, val interval: String) : BaseComponentModel<ProductListItemPriceModel>()

    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 28)() as ComponentProductListItemPriceBinding }

    override fun getLayoutResource(): Int = R.layout.component_product_list_item_price

    override fun onPopulateView() {
        // The two strings go to separate views, so they are never joined here.
        binding.productListItemPrice.text = model.price
        binding.productListItemPriceInterval.text = model.interval
    }
}
