package com.syrino.android.features.notifications

/** The member's notifications: which were read. */
object NotificationManager {
    private val readIds = mutableSetOf<Long>()

    @JvmStatic
    fun markNotificationAsRead(id: Long) {
        readIds.add(id)
    }

    @JvmStatic
    fun isRead(id: Long): Boolean = id in readIds
}
