/*
 * Runs an action dispatcher with three kinds and a callback. Kind 15 marks every notification read
 * and zeroes both unread counters before the callback runs. Kind 24 fetches which other networks
 * have activity, sets the switcher indicator and runs the callback. Kind 21 starts payment
 * onboarding so that the membership status screen is showing after the callback.
 */
package app.dispatch

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.models.User
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActionDispatcherTest {
    private lateinit var activity: com.syrino.android.contexts.MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        AppSession.synchronize()
    }

    @Test
    fun markingAllReadClearsTheCountsBeforeTheAction() {
        NotificationManager.items.addAll(listOf(NotificationData(91, "Blake liked your post"), NotificationData(92, "Casey replied")))
        NotificationManager.updateUnreadCount(2)
        User.current().unreadNotificationCount = 2
        try {
            var seen: List<Boolean>? = null
            // The callback captures both read states as it runs, so two trues prove the marking
            // happened before it.
            ActionDispatcher(15, MNAction { seen = listOf(NotificationManager.isRead(91), NotificationManager.isRead(92)) }).run()
            assertEquals(listOf(true, true), seen)
            assertEquals(0, NotificationManager.unreadCount)
            // Both the notification manager's count and the cached user's count must reach zero,
            // not just one of them.
            assertEquals(0, User.current().unreadNotificationCount)
        } finally {
            // The notification list is shared static state, so it is cleared even when an
            // assertion fails.
            NotificationManager.items.clear()
        }
    }

    @Test
    fun refreshFetchesTheSwitcherIndicatorsAndRunsTheAction() {
        // Two other networks with activity for the signed-in member should set the switcher count
        // to 2.
        LocalServer.otherNetworksWithActivity[LocalServer.signedInMemberId] = mutableListOf(7L, 8L)
        try {
            var ran = false
            ActionDispatcher(24, MNAction { ran = true }).run()
            Screen.idle()
            assertTrue(ran)
            assertEquals(2, IndicatorsRepository.switchNetworkIndicatorCount)
        } finally {
            LocalServer.otherNetworksWithActivity.clear()
            IndicatorsRepository.switchNetworkIndicatorCount = 0
        }
    }

    @Test
    fun paymentOnboardingStartShowsTheMembershipStatusAfterTheAction() {
        var ran = false
        ActionDispatcher(21, MNAction { ran = true }).run()
        Screen.idle()
        assertTrue(ran)
        assertTrue("Membership status" in Screen.texts(activity))
        // Pops the onboarding screen that kind 21 pushed and idles, so the shared navigator no
        // longer holds it.
        com.syrino.android.features.onboarding.external.models.ExternalOnboarding.navigator.popCurrentStrategy()
        Screen.idle()
    }
}
