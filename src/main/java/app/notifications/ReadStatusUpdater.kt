package app.notifications

import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.NotificationManager
import java.util.function.UnaryOperator

/** Rewrites a notification of the list as read: the item is marked read and replaced by a copy, so the list redraws it. */
class ReadStatusUpdater : UnaryOperator<NotificationData> {
    override fun apply(item: NotificationData): NotificationData {
        NotificationManager.markNotificationAsRead(item.id)
        return NotificationData(item.id, item.text, item.link)
    }
}
