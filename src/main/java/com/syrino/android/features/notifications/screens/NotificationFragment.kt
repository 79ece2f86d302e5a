package com.syrino.android.features.notifications.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

/** The screen of the member's notifications. */
class NotificationFragment : BaseComposeFragment() {
    override val title: MNString = MNString.fromStringRes(R.string.tab_notifications)

    companion object
}
