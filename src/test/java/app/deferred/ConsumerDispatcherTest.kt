package app.deferred

import app.menu.MenuActionRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class ConsumerDispatcherTest {
    @Test
    fun answeringARecurringEventOnItsCardStoresTheAnswerForTheInstanceShown() {
        val activity = Screen.start()
        AppSession.synchronize()
        try {
            MenuActionRunner(26).run()
            Screen.idle()
            // The book talk, a series, comes first: its answer is for the instance shown.
            assertTrue(Screen.tap(activity, "Can't go"))
            Screen.idle()
            assertEquals("no", LocalServer.instanceRsvps["20:0"])
            assertEquals("yes", LocalServer.eventRsvps[20])
            assertEquals(RsvpResponse.NO, User.current().data.rsvpsInstanceMap["20:0"])
            assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).contains("Not going"))
            assertNull(Screen.dialog())
        } finally {
            LocalServer.instanceRsvps.clear()
            User.current().data.rsvpsInstanceMap.clear()
        }
    }

    @Test
    fun answeringASingleEventStoresItPerEventAndDropsItsInstanceAnswer() {
        Screen.start()
        AppSession.synchronize()
        val event = Event(21, "Spring hike")
        val user = User.current()
        user.data.rsvpsInstanceMap[event.currentInstance.id] = RsvpResponse.NO
        var done = false
        try {
            ConsumerDispatcher(object : SubscriptionHandler {},
                event, Ref.ObjectRef<RsvpResponse?>(), MNAction { done = true }, MNConsumer<Any?> { }).accept(true)
            Screen.idle()
            assertTrue(done)
            assertEquals(RsvpResponse.YES, event.getRsvpResponse())
            assertEquals(RsvpResponse.YES, user.data.rsvpsMap[21])
            assertFalse(user.data.rsvpsInstanceMap.containsKey(event.currentInstance.id))
            assertEquals("yes", LocalServer.eventRsvps[21])
        } finally {
            LocalServer.eventRsvps.remove(21)
            user.data.rsvpsMap.clear()
            user.data.rsvpsInstanceMap.clear()
        }
    }

    @Test
    fun aRefusedAnswerClosesTheLoadingDialogAndHandsOnTheError() {
        Screen.start()
        AppSession.synchronize()
        val errors = mutableListOf<Any?>()
        var done = false
        ConsumerDispatcher(object : SubscriptionHandler {}, Event(99, "Gone"),
            Ref.ObjectRef<RsvpResponse?>(), MNAction { done = true }, MNConsumer<Any?> { errors += it }).accept(false)
        Screen.idle()
        assertFalse(done)
        assertEquals(404, (errors.single() as CommandError).status)
        assertNull(Screen.dialog())
        assertFalse(99L in User.current().data.rsvpsMap)
    }
}
