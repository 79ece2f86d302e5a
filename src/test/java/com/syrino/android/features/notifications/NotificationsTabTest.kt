/*
 * Opens the Notifications tab on a Robolectric activity and checks it against LocalServer's
 * notification list and NotificationManager's local state: what is listed, whether mark-all-read
 * reaches the server, what opening an item shows, and the error shown when the server refuses. The
 * tests run as member 1, the member other tests restore after signing out.
 */
package com.syrino.android.features.notifications

import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsTabTest {
    @Test
    fun theTabListsTheMembersNotificationsAndMarkAllReadReachesTheServer() {
        // Earlier tests may have marked notifications read, so all are reset here, which makes the
        // expected unread count of 2 hold.
        LocalServer.notifications.forEach { it.isRead = false }
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "Notifications"))
        assertTrue(Screen.texts(activity).containsAll(listOf("Casey Nguyen sent you a message", "Blake Rivera posted in Book Club")))
        // A notification LocalServer holds that must not be listed for this member.
        assertFalse(Screen.texts(activity).contains("Avery Stone joined Hiking"))
        assertEquals(2, NotificationManager.unreadCount)
        assertTrue(Screen.tap(activity, "Mark all as read"))
        // Checked on the server side, so the tap must have sent the request and not only changed
        // local state.
        assertTrue(LocalServer.notifications.filter { it.memberId == 1L }.all { it.isRead })
        assertEquals(0, NotificationManager.unreadCount)
        assertTrue(NotificationManager.items.all { NotificationManager.isRead(it.id) })
    }

    @Test
    fun eachNotificationOpensWhatItTellsOf() {
        val activity = Screen.start()
        Screen.tap(activity, "Notifications")
        assertTrue(Screen.tap(activity, "Blake Rivera posted in Book Club"))
        assertTrue(NotificationManager.isRead(1))
        assertTrue(Screen.texts(activity).contains("Meeting moved to Thursday"))
        Screen.back(activity)
        assertTrue(Screen.tap(activity, "Casey Nguyen sent you a message"))
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("See you Saturday"))
    }

    @Test
    fun whenTheServerRefusesTheListItsErrorShows() {
        val activity = Screen.start()
        val member = LocalServer.signedInMemberId
        // No member has id 99, so the list request fails with the server's error text; the finally
        // puts the real id back even when the assertion fails.
        LocalServer.signedInMemberId = 99
        try {
            Screen.tap(activity, "Notifications")
            assertTrue(Screen.texts(activity).contains("Member not found"))
        } finally {
            LocalServer.signedInMemberId = member
        }
    }
}
