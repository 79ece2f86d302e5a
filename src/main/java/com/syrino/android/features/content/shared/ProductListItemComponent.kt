/*
 * Shows a product row whose name and description are copied straight into two text views from the
 * nested model on each populate.
 */
package com.syrino.android.features.content.shared

import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentProductListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A product of a list: its name and what it offers. */
class ProductListItemComponent(model: ProductListItemModel) : BaseComponent<ProductListItemComponent, ProductListItemComponent.ProductListItemModel>(model) {
    /**
     * Both values are immutable, so changing what a row shows means building a new model.
     */
    class ProductListItemModel(val name: String, val description: String) : BaseComponentModel<ProductListItemModel>()

    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 27)() as ComponentProductListItemBinding }

    override fun getLayoutResource(): Int = R.layout.component_product_list_item

    override fun onPopulateView() {
        // Text is set as given; an empty string leaves the view blank.
        binding.productListItemName.text = model.name
        binding.productListItemDescription.text = model.description
    }
}
