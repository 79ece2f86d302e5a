package com.syrino.android.features.notifications

import androidx.compose.runtime.mutableStateListOf
import com.syrino.android.data.json.NotificationData

/** The signed-in member's notifications as the app holds them (the list redraws when they change), and which were read. */
object NotificationManager {
    val items = mutableStateListOf<NotificationData>()

    private val readIds = mutableSetOf<Long>()

    @JvmStatic
    fun markNotificationAsRead(id: Long) {
        readIds.add(id)
    }

    @JvmStatic
    fun isRead(id: Long): Boolean = id in readIds

    /** The unread count the app's badges show. */
    var unreadCount: Int = 0
        private set

    @JvmStatic
    fun updateUnreadCount(count: Int) {
        unreadCount = count
    }
}
