/*
 * Runs event flows against LocalServer and checks the results on the real activity.
 * ErrorDialogConsumer is checked for three codes: one error goes in a dialog, one goes in a toast,
 * and a space payload opens the locked-content screen. EventInfoComposite is built from an event
 * fetched through NetworkPresenter. Its link action is checked for different signed-in members,
 * covering the browser, Zoom and refused-pass outcomes, and its instance row is checked for
 * paging. The tests that switch LocalServer.signedInMemberId set it back to 1 on their last line.
 * start must run first so the activity and session exist before any composite is built.
 */
package app.events

import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.Event
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventLinkTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
        AppSession.synchronize()
    }

    /**
     * The consumer assigns the lateinit event, so this only works if getEventInstance delivers
     * before it returns. If it has not, reading event throws UninitializedPropertyAccessException.
     */
    private fun composite(eventId: Long, index: Int = 0): EventInfoComposite {
        lateinit var event: Event
        NetworkPresenter.getEventInstance(null, eventId, index, MNConsumer { event = it }, null)
        return EventInfoComposite(event)
    }

    @Test
    fun errorConsumerClosesLoadingThenShowsDialogOrToast() {
        LoadingDialog.showDark()
        // With 12 the message is shown in a dialog, which the test dismisses so it can't affect
        // the next case.
        ErrorDialogConsumer(12).accept(CommandError(500, "Server is down"))
        assertTrue(Screen.texts(activity).contains("Server is down"))
        Screen.dialog()!!.dismiss()

        LoadingDialog.showDark()
        ErrorDialogConsumer(13).accept(CommandError(500, "Could not save"))
        // With 13 no dialog is left open at all, so the loading dialog shown above was closed too,
        // and the message still appears as text.
        assertEquals(null, Screen.dialog())
        assertTrue(Screen.texts(activity).contains("Could not save"))

        // Here the payload is a SolmeBex for space 10 rather than a CommandError, and after idling
        // the navigator must be on LockedContentFragment.
        ErrorDialogConsumer(11).accept(SolmeBex(10, "Book Club", "circle", true, false, false, false, null))
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is LockedContentFragment)
    }

    @Test
    fun externalEventLinkFetchesThePassThenOpensTheBrowser() {
        LocalServer.signedInMemberId = 2
        var done = 0
        // For member 2, running the built action fetches event 21's pass and starts an ACTION_VIEW
        // intent for its URL, and the wrapped MNAction runs exactly once.
        composite(21).buildAction(MNAction { done++ }).action.run()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://trails.example/spring", opened.dataString)
        assertEquals(1, done)
        LocalServer.signedInMemberId = 1
    }

    @Test
    fun zoomPassOpensTheZoomCallInsteadOfTheBrowser() {
        val composite = composite(20)
        // Event 20's pass leads to the Zoom branch, so the click shows the "coming soon" message
        // instead of a browser, and the link row's busy flag must be cleared afterwards.
        composite.eventLinkModel.onClickHandler!!()
        assertTrue(Screen.texts(activity).contains("Zoom is coming soon"))
        assertFalse(composite.eventLinkModel.isBusy)
    }

    @Test
    fun passRefusedShowsTheErrorAndRunsTheActionOnDismiss() {
        LocalServer.signedInMemberId = 3
        var done = 0
        // Member 3 is refused a pass for event 20. The wrapped action must not run until the error
        // dialog is dismissed and the screen idles, which leaves done at 1.
        composite(20).buildAction(MNAction { done++ }).action.run()
        assertTrue(Screen.texts(activity).contains("Join the space to get a pass"))
        Screen.dialog()!!.dismiss()
        Screen.idle()
        assertEquals(1, done)
        LocalServer.signedInMemberId = 1
    }

    @Test
    fun instanceArrowsPageThroughARecurringEvent() {
        val composite = composite(20)
        val row = composite.instanceLinkModel
        // The left arrow at instance 0 leaves the index at 0. Two right taps then move it 0 to 1
        // to 2, and the row title shows that instance's date.
        row.leftIconClickListener!!.accept(row)
        assertEquals(0, composite.getEvent().instanceIndex)
        row.rightIconClickListener!!.accept(row)
        row.rightIconClickListener!!.accept(row)
        assertEquals(2, composite.getEvent().instanceIndex)
        assertEquals("2026-03-05", row.title.get())
        assertFalse(row.isBusy)
    }

    @Test
    fun failedInstanceFetchToastsAndEndsBusy() {
        // This event is built directly rather than fetched, at instance 2 of 5. The right arrow
        // asks the server for instance 3, which it rejects, so the index stays 2, a toast appears
        // and busy ends.
        val composite = EventInfoComposite(Event(id = 20, isRecurring = true, instanceIndex = 2, instanceCount = 5))
        val row = composite.instanceLinkModel
        row.rightIconClickListener!!.accept(row)
        assertTrue(Screen.texts(activity).contains("There is no such instance of this event"))
        assertFalse(row.isBusy)
        assertEquals(2, composite.getEvent().instanceIndex)
    }
}
