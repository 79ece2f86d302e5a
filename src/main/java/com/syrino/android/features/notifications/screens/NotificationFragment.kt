/*
 * Shows the member's notifications in Compose and reloads them on each onStart. The request
 * returns pairs of a notification and a read flag. onStart records the read ones in
 * NotificationManager, replaces its items and sets the unread count, both there and on the current
 * user, so the badges agree. The rows themselves are drawn by a UiEventHandler inside a
 * LazyColumn. Errors from either request are shown in an error dialog.
 */
package com.syrino.android.features.notifications.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dispatch.ActionDispatcher
import app.ui.callbacks2.UiEventHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.User
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import com.syrino.android.ui.utils.DialogUtil

/** The screen of the member's notifications: mark all read, then a row per notification (a tap opens its link). */
class NotificationFragment : BaseComposeFragment() {
    override val title: MNString = MNString.fromStringRes(R.string.tab_notifications)

    override fun onStart() {
        super.onStart()
        NetworkPresenter.getNotifications(null, MNConsumer { list ->
            list.filter { it.second }.forEach { NotificationManager.markNotificationAsRead(it.first.id) }
            // Clearing before adding replaces the whole list, so a notification the server no
            // longer returns leaves the screen.
            NotificationManager.items.clear()
            NotificationManager.items.addAll(list.map { it.first })
            // For example, pairs flagged true, false, false give an unread count of 2.
            NotificationManager.updateUnreadCount(list.count { !it.second })
            User.current().unreadNotificationCount = NotificationManager.unreadCount
        }, MNConsumer { DialogUtil.showError(it) })
    }

    @Composable
    override fun Body() {
        Text(getString(R.string.notifications_mark_all_read), Modifier.padding(MNTheme.spaces.spacing200).clickable {
            // Marking read changes what the feeds show as new, so they are loaded again.
            NetworkPresenter.markAllNotificationsRead(null, ActionDispatcher(15, ActionDispatcher(2, null)), MNConsumer { DialogUtil.showError(it) })
        })
        LazyColumn { UiEventHandler(16)(this) }
    }

    companion object
}
