/*
 * Loads one badge from the server by id and shows its name and description. show puts them in a
 * small dialog, and Content draws them inside Compose. Both paths call NetworkPresenter.getBadge
 * with a null handler and report a failed load through DialogUtil.showError. create is the only
 * way to build one.
 */
package com.syrino.android.features.badges.dialogs

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.LegacySmallDialog
import com.syrino.android.ui.utils.DialogUtil
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.user.BadgeData

/** The badge's name and what it is given for, loaded when shown. */
class BadgeDetailPopup private constructor(val badgeId: Long) {
    /**
     * The dialog is built only when the badge arrives, so nothing shows before then or on error.
     */
    fun show() = NetworkPresenter.getBadge(null, badgeId, MNConsumer { badge ->
        SmallDialogBuilder(LegacySmallDialog()).withTitle(badge.name).withSubtitle(badge.description).show()
    }, MNConsumer { DialogUtil.showError(it) })

    companion object {
        @JvmStatic
        fun create(badgeId: Long) = BadgeDetailPopup(badgeId)
    }

    /** The badge's name and what it is given for, once loaded. */
    @Composable
    fun Content() {
        // Starts as null and is set by the success consumer. A new badgeId restarts the request,
        // and while badge is null nothing is drawn.
        val badge by produceState<BadgeData?>(null, badgeId) { NetworkPresenter.getBadge(null, badgeId, MNConsumer { value = it }, MNConsumer { DialogUtil.showError(it) }) }
        badge?.let {
            Column(Modifier.padding(MNTheme.spaces.spacing200)) {
                Text(it.name, style = MNTheme.typography.heading4)
                Text(it.description)
            }
        }
    }
}
