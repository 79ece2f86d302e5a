package com.syrino.android.features.hashtags.components

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentHashtagListItemBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** What a [HashtagListItemComponent] shows: its [text]. */
class HashtagListItemModel(val text: MNString) : BaseComponentModel<HashtagListItemModel>() {
    /** The hashtag, without its '#'. */
    val hashtagText: String get() = text.get().removePrefix("#")

    /** Hears the hashtag tapped, with its '#'. */
    var onHashtagListItemClickedHandler: com.syrino.android.app.callbacks.MNConsumer<String>? = null
}

/** A row of a hashtag list; a tap runs the model's click handler. */
class HashtagListItemComponent(model: HashtagListItemModel) : BaseComponent<HashtagListItemComponent, HashtagListItemModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 23)() as ComponentHashtagListItemBinding }

    override fun getLayoutResource(): Int = R.layout.component_hashtag_list_item

    override fun onInitializeLayout(view: android.view.View) = view.setOnClickListener(ui.click.ClickActionListener(this, 22))

    override fun onPopulateView() {
        binding.hashtagName.text = model.text.get(viewContext)
    }
}
