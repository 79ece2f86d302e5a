/*
 * Draws the bar from ActionBarWrapperModel's flags on each population, clearing the row first so a
 * repeated population does not add the actions twice.
 */
package com.syrino.android.features.feed.compose.actionbar

import com.syrino.android.R
import com.syrino.android.features.feed.components.addRowText
import com.syrino.android.ui.components.todo.base.BaseComponent

/** React (when reacting is on) and Comment (when comments are on; Commented once the member has). */
class ActionBarComponentWrapper(model: ActionBarWrapperModel) : BaseComponent<ActionBarComponentWrapper, ActionBarWrapperModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_feed_row

    /**
     * The row comes from this binding's root rather than from rootView.
     */
    val binding by com.syrino.android.ui.components.todo.base.AutoComponentViewBinding(this) { app.dispatch2.IndexedFunction0(this, 3)() as com.syrino.android.databinding.ComposeViewLayoutBinding }

    override fun onPopulateView() {
        val row = binding.root
        row.removeAllViews()
        if (model.reactingEnabled) row.addRowText(viewContext.getString(R.string.feed_action_react)) { model.onReactClick() }
        if (model.commentsEnabled) {
            // hasCommented only changes the label; a tap runs onCommentClick either way.
            val label = if (model.hasCommented) R.string.feed_action_commented else R.string.feed_action_comment
            row.addRowText(viewContext.getString(label)) { model.onCommentClick() }
        }
    }
}
