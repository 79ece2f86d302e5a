package com.syrino.android.ui.components

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A row that leads somewhere: its title; a tap runs the click handler or hands the model to the action. */
class NavigationButtonModel(var title: MNString = MNString.EMPTY) : BaseComponentModel<NavigationButtonModel>() {
    var action: MNConsumer<in NavigationButtonModel>? = null

    /** Runs what a tap on the row does. */
    fun click() {
        if (!isEnabled || isBusy) return
        onClickHandler?.invoke()
        action?.accept(this)
    }

    /** Logged when the row is tapped. */
    var clickAnalyticsEventModel: ClickAnalyticsEventModel? = null
    /** How many lines the title may take. */
    var titleMaxLines: Int = 1
    /** A badge shown after the title. */
    var badge: BadgeModel? = null
    /** A count shown on the row (such as unread messages); 0 shows none. */
    var indicatorCount: Int = 0
}
