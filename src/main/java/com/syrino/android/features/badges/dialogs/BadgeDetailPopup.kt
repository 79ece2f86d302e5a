package com.syrino.android.features.badges.dialogs

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.utils.DialogUtil

/** The badge's name and what it is given for, loaded when shown. */
class BadgeDetailPopup private constructor(val badgeId: Long) {
    fun show() = NetworkPresenter.getBadge(null, badgeId, MNConsumer { badge ->
        SmallDialogBuilder(LegacySmallDialog()).withTitle(badge.name).withSubtitle(badge.description).show()
    }, MNConsumer { DialogUtil.showError(it) })

    companion object {
        @JvmStatic
        fun create(badgeId: Long) = BadgeDetailPopup(badgeId)
    }
}
