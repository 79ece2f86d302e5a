package com.syrino.android.features.feed.components

import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The post's tags in a row; a tap on one hands the view and the tag to the listener. */
class TagComponent(model: TagModel) : BaseComponent<TagComponent, TagModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_feed_row

    override fun onPopulateView() {
        val row = rootView as ViewGroup
        row.removeAllViews()
        model.card?.tags?.forEach { tag -> row.addRowText("#$tag") { model.onTagClickListener(it, tag) } }
    }
}
