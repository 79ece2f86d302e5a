package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A badge with a count beside it. */
class BadgeWithCountComponent(model: BadgeWithCountModel) : BaseComponent<BadgeWithCountComponent, BadgeWithCountModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_badge_with_count
}
