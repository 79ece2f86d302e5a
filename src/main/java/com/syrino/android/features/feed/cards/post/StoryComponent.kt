package com.syrino.android.features.feed.cards.post

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The line over a post card's attribution: what kind of post it is and the space it is in. */
class StoryComponent(model: StoryModel) : BaseComponent<StoryComponent, StoryModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_attribution

    override fun onPopulateView() {
        val card = model.postCard ?: return
        rootView.requireViewById<TextView>(R.id.attribution_title).text =
            viewContext.getString(R.string.feed_story_line, card.postTypeFriendly.get(viewContext), card.owningSpaceTag.name.get(viewContext))
        rootView.requireViewById<TextView>(R.id.attribution_subtitle).visibility = View.GONE
    }
}
