package com.syrino.android.features.feed.cards.post

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The line over a post card's attribution: what kind of post it is and the space it is in. */
class StoryComponent(model: StoryModel) : BaseComponent<StoryComponent, StoryModel>(model) {
    private val binding by com.syrino.android.ui.components.todo.base.AutoComponentViewBinding(this) {
        app.decode.coil.SwitchFunction0(this, 23).invoke() as com.syrino.android.databinding.ComponentStoryBinding
    }

    override fun getLayoutResource(): Int = R.layout.component_story

    override fun onPopulateView() {
        val card = model.postCard ?: return
        binding.attributionTitle.text =
            viewContext.getString(R.string.feed_story_line, card.postTypeFriendly.get(viewContext), card.owningSpaceTag.name.get(viewContext))
        binding.attributionSubtitle.visibility = View.GONE
    }
}
