/*
 * Redraws from the model on each populate: the item row is emptied and refilled with one text per
 * avatar. A spinner change runs the same populate, so See more follows the busy state.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Draws an AvatarBarModel: one entry per loaded member, then "See more" while more can load. */
class AvatarBarComponent(model: AvatarBarModel) : BaseComponent<AvatarBarComponent, AvatarBarModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_avatar_bar

    override fun onRenderLayout() {
        renderVisibility()
        rootView.setBackgroundColor(viewContext.getColor(model.backgroundColorRes))
    }

    override fun onPopulateView() {
        val items = rootView.requireViewById<LinearLayout>(R.id.avatar_bar_items)
        // Emptying first keeps repeated populates from stacking duplicate entries.
        items.removeAllViews()
        model.dataSource?.avatars.orEmpty().forEach { avatar ->
            items.addView(TextView(viewContext).apply {
                // The short form is the part before the first space, so "Ann Lee" becomes "Ann"; a
                // name with no space stays whole.
                text = if (model.showFullName) avatar.name else avatar.name.substringBefore(' ')
                setPadding(8, 0, 8, 0)
                setOnClickListener { model.onAvatarClick?.invoke(avatar.personId) }
            })
        }
        rootView.requireViewById<TextView>(R.id.avatar_bar_see_more).apply {
            // See more needs the flag on, a source reporting more, and no busy state; a null
            // source hides it.
            visibility = if (model.showSeeMore && model.dataSource?.hasMore == true && !model.isBusy) View.VISIBLE else View.GONE
            setOnClickListener { model.onSeeMoreClick?.invoke() }
        }
    }

    override fun onShowSpinner(busy: Boolean) = onPopulateView()
}
