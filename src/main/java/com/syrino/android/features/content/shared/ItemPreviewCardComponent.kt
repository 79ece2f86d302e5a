/*
 * Renders a preview card whose title and check mark both come from the nested model; checkItem
 * only changes the model and marks it dirty, and onPopulateView is where isChecked becomes the
 * check's visibility.
 */
package com.syrino.android.features.content.shared

import android.view.View
import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A card previewing an item (a checklist step): its title, and a check once the item is done. */
class ItemPreviewCardComponent(model: ItemPreviewCardModel = ItemPreviewCardModel()) :
    BaseComponent<ItemPreviewCardComponent, ItemPreviewCardComponent.ItemPreviewCardModel>(model) {
    /**
     * Title and done state are plain public fields, so an owner can also set them directly.
     */
    class ItemPreviewCardModel : BaseComponentModel<ItemPreviewCardModel>() {
        var title: MNString = MNString.EMPTY
        var isChecked: Boolean = false
    }

    override fun getLayoutResource(): Int = R.layout.component_item_preview_card

    override fun onPopulateView() {
        binding.title.text = model.title.get(viewContext)
        // GONE rather than INVISIBLE, so an unchecked card leaves no blank space where the check
        // sits.
        binding.check.visibility = if (model.isChecked) View.VISIBLE else View.GONE
    }

    /** Marks the item done. */
    fun checkItem() {
        model.isChecked = true
        model.markDirty()
    }

    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 22)() as ComponentItemPreviewCardBinding }
}
