/*
 * Holds a badge list's badges, which are replaced whole through a chaining setter.
 */
package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The state of a [BadgeListComponent]. */
class BadgeListModel : BaseComponentModel<BadgeListModel>() {
    var badges: List<com.syrino.android.models.view.BadgeModel> = emptyList()
        private set

    /**
     * Stores the list as given and returns the model for chaining.
     */
    fun setBadges(badges: List<com.syrino.android.models.view.BadgeModel>): BadgeListModel = apply { this.badges = badges }
}
