package com.syrino.android.features.notifications.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.R
import com.syrino.android.data.json.NotificationData

/** The row the notification list shows while it has no notifications. */
@Composable
fun NotificationEmptyItemContent() {
    Text(LocalContext.current.getString(R.string.notifications_empty), Modifier.fillMaxWidth().padding(16.dp))
}

/** One notification's row: its text, bold while unread; a tap marks it read and opens its link. */
@Composable
fun NotificationItemContent(notification: NotificationData) {
    Text(notification.text, Modifier.fillMaxWidth().clickable { app.ui.action.ActionFunction(notification, 10)() }.padding(16.dp),
        fontWeight = if (NotificationManager.isRead(notification.id)) FontWeight.Normal else FontWeight.Bold)
}
