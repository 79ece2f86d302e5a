package com.syrino.android.features.feed.components

import android.view.ViewGroup
import app.feed.postcard.ActionBarClickListener
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A feed card's footer: React opens the emoji picker, Comment opens the post to comment on it, More the post's more menu (members of the post's space; others are offered to join). */
class ActionBarComponent(model: ActionBarModel) : BaseComponent<ActionBarComponent, ActionBarModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_feed_row

    override fun onPopulateView() {
        val row = rootView as ViewGroup
        row.removeAllViews()
        val card = model.feedCardModel ?: return
        if (card.reactingEnabled) row.addRowText(viewContext.getString(R.string.feed_action_react), onClick = ActionBarClickListener(this, 0)::onClick)
        if (card.commentsEnabled) row.addRowText(viewContext.getString(R.string.feed_action_comment), onClick = ActionBarClickListener(this, 1)::onClick)
        row.addRowText(viewContext.getString(R.string.feed_action_more), onClick = ActionBarClickListener(this, 2)::onClick)
    }
}
