package com.syrino.android.features.reactions.components

import app.ui.binding.ComponentLazyBinder
import com.syrino.android.R
import com.syrino.android.databinding.ComposeViewLayoutBinding
import com.syrino.android.features.feed.components.addRowText
import com.syrino.android.features.reactions.models.ReactionsBarWrapperModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The reactions on a post, one chip per emoji with its count (marked when the member reacted with
 * it): a tap reacts, a long press shows who reacted. The add button shows when there are reactions
 * or the model asks for it on an empty bar.
 */
class ReactionsBarComponentWrapper(model: ReactionsBarWrapperModel) :
    BaseComponent<ReactionsBarComponentWrapper, ReactionsBarWrapperModel>(model) {
    val binding by AutoComponentViewBinding(this) { ComponentLazyBinder(this, 7)() as ComposeViewLayoutBinding }

    override fun getLayoutResource(): Int = R.layout.component_feed_row

    override fun onPopulateView() {
        val row = binding.root
        row.removeAllViews()
        val mine = model.currentUserReactions.map { it.baseEmoji }.toSet()
        model.reactions.forEach { reaction ->
            val text = "${reaction.baseEmoji} ${reaction.count}" + if (reaction.baseEmoji in mine) " •" else ""
            row.addRowText(text, { model.onReactionLongClick?.accept(reaction) }) { model.onReactionClick?.accept(reaction) }
        }
        if (model.reactions.isNotEmpty() || model.showEmptyPickerButton) {
            row.addRowText(viewContext.getString(R.string.feed_action_add_reaction)) { model.onAddReactionClicked() }
        }
    }
}
