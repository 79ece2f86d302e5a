/*
 * Names only the badge list's layout; drawing is left to the base component.
 */
package com.syrino.android.ui.components

import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A list of badges. */
class BadgeListComponent(model: BadgeListModel) : BaseComponent<BadgeListComponent, BadgeListModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_badge_list
}
