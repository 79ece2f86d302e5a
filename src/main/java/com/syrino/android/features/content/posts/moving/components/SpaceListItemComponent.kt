/*
 * Shows one space of the list a post can be moved to, writing the name of the model's Tag into the
 * bound layout whenever the view is populated.
 */
package com.syrino.android.features.content.posts.moving.components

import app.ui.creation.ViewBindingProvider
import com.syrino.android.R
import com.syrino.android.data.models.Tag
import com.syrino.android.databinding.ComponentSpaceListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space of the list a post can be moved to: its name. */
class SpaceListItemComponent(model: SpaceListItemModel) : BaseComponent<SpaceListItemComponent, SpaceListItemComponent.SpaceListItemModel>(model) {
    class SpaceListItemModel(val space: Tag) : BaseComponentModel<SpaceListItemModel>()

    val binding by AutoComponentViewBinding(this) { ViewBindingProvider(this, 5)() as ComponentSpaceListItemBinding }

    override fun getLayoutResource(): Int = R.layout.component_space_list_item

    override fun onPopulateView() {
        // The name is resolved with viewContext, unlike the global creation header, which calls
        // get() on a space name with no context.
        binding.spaceListItemName.text = model.space.name.get(viewContext)
    }
}
