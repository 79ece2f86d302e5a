package com.syrino.android.features.feed.components

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.DialogUtil

/** A feed card's footer: React opens the emoji picker, More the post's more menu. */
class ActionBarComponent(model: ActionBarModel) : BaseComponent<ActionBarComponent, ActionBarModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_feed_row

    override fun onPopulateView() {
        val row = rootView as ViewGroup
        row.removeAllViews()
        val card = model.feedCardModel ?: return
        if (card.reactingEnabled) row.addRowText(viewContext.getString(R.string.feed_action_react)) { model.onAddReactionClick() }
        row.addRowText(viewContext.getString(R.string.feed_action_more)) {
            DialogUtil.showRootMoreMenu(viewContext, card, model.feedHost?.hostContext ?: 0) { }
        }
    }
}
