package com.syrino.android.features.notifications

import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.data.json.NotificationData

/** The signed-in member's notifications as the app holds them; the list redraws when they change. */
object NotificationManager {
    val items = mutableStateListOf<NotificationData>()
}
