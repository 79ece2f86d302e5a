package com.syrino.android.features.notifications.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.data.json.NotificationData

/** The row the notification list shows while it has no notifications. */
@Composable
fun NotificationEmptyItemContent() {
    Text(LocalContext.current.getString(R.string.notifications_empty), Modifier.fillMaxWidth().padding(16.dp))
}

/** One notification's row: its text. */
@Composable
fun NotificationItemContent(notification: NotificationData) {
    Text(notification.text, Modifier.fillMaxWidth().padding(16.dp))
}
