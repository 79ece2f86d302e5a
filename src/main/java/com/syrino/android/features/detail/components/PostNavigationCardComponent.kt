/*
 * Fills the next-post card from its model. It sets a label chosen by the card's style, then the
 * title, subtitle and message, and hides each of those three rows when its text is empty. A
 * progress indicator is shown or hidden as the component's busy state changes.
 */
package com.syrino.android.features.detail.components

import android.view.View
import com.syrino.android.R
import app.ui.binding.ComponentLazyBinder
import com.syrino.android.databinding.ComponentPostNavigationCardBinding
import com.syrino.android.features.detail.constants.PostNavigationCardStyle

/** The card under a post that leads to the next one; a tap runs the model's click handler. */
class PostNavigationCardComponent(model: PostNavigationCardModel) :
    com.syrino.android.ui.components.todo.base.BaseComponent<PostNavigationCardComponent, PostNavigationCardModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_post_navigation_card

    override fun onPopulateView() {
        val binding = ComponentLazyBinder(this, 11)() as ComponentPostNavigationCardBinding
        // The `when` covers every PostNavigationCardStyle, so adding a style needs a label here or
        // this stops compiling.
        binding.postNavigationLabel.setText(
            when (model.style) {
                PostNavigationCardStyle.LOCKED -> R.string.post_navigation_locked
                PostNavigationCardStyle.UNLOCKED -> R.string.post_navigation_next
                PostNavigationCardStyle.LAST -> R.string.post_navigation_last
            }
        )
        binding.postNavigationTitle.text = model.postTitle
        binding.postNavigationSubtitle.text = model.subtitle.get(viewContext)
        binding.postNavigationMessage.text = model.message.get(viewContext)
        // Rows are hidden by their final text, after all three are set. For example, a LAST card
        // with an empty title and subtitle shows only its message.
        listOf(binding.postNavigationTitle, binding.postNavigationSubtitle, binding.postNavigationMessage).forEach {
            it.visibility = if (it.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onShowSpinner(busy: Boolean) {
        // The root view is bound again on each call, instead of reusing the binding made while
        // populating.
        ComponentPostNavigationCardBinding.bind(rootView).postNavigationProgress.visibility = if (busy) View.VISIBLE else View.GONE
    }
}
