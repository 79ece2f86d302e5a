/*
 * Shows a course item's coursework in the attribution layout, formatting feed_coursework_title
 * with the card's title.
 */
package com.syrino.android.features.feed.components.coursework

import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** The coursework of a course item, under its lesson. */
class CourseworkComposite(model: CourseworkCompositeModel) : BaseComponent<CourseworkComposite, CourseworkCompositeModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_attribution

    override fun onPopulateView() {
        // Nothing is set while no card was given, so the title keeps whatever the layout already
        // holds.
        val card = model.courseItemCard ?: return
        rootView.requireViewById<TextView>(R.id.attribution_title).text = viewContext.getString(R.string.feed_coursework_title, card.title)
    }
}
