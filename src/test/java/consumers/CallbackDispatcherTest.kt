/*
 * Checks what CallbackDispatcher does for several case numbers when it is handed an error, a push
 * token, a location permission answer or a space. Each test starts a fresh MainActivity, calls
 * accept with that case's payload, then reads back LocalServer, LocationTracker, the dialog on
 * screen or the space's flags. restore() undoes the shared server and tracker state that the tests
 * write.
 */
package consumers

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.contexts.MainActivity
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.LoadingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallbackDispatcherTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
    }

    @After
    fun restore() {
        // Member 1's token, the live meetings and the cached location outlive a test, so they are
        // cleared here for the next one.
        LocalServer.fcmTokens.remove(1L)
        LocalServer.liveMeetings.clear()
        LocationTracker.lastLocation = null
    }

    @Test
    fun errorCasesCloseTheLoadingDialogThenShowTheErrorAsDialogOrToast() {
        LoadingDialog.showDark()
        // Case 8 shows the error in a dialog after closing the loading dialog, and that dialog is
        // dismissed so it does not hide the next check.
        CallbackDispatcher(8).accept(CommandError(500, "Could not save"))
        Screen.idle()
        assertTrue(Screen.texts(activity).contains("Could not save"))
        Screen.dialog()!!.dismiss()
        LoadingDialog.showDark()
        CallbackDispatcher(23).accept(CommandError(500, "Try again later"))
        Screen.idle()
        // Case 23 also closes the loading dialog but leaves no dialog behind, yet the message
        // still appears on screen.
        assertNull(Screen.dialog())
        assertTrue(Screen.texts(activity).contains("Try again later"))
    }

    @Test
    fun aNewPushTokenIsStoredOnTheServerAndItsTopicsSubscribed() {
        CallbackDispatcher(16).accept("token-abc123")
        assertEquals("token-abc123", LocalServer.fcmTokens[1L])
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.contains("network-1"))
        // A blank token is ignored, so the stored token keeps its earlier value.
        CallbackDispatcher(16).accept(" ")
        assertEquals("token-abc123", LocalServer.fcmTokens[1L])
    }

    @Test
    fun theLastLocationIsReadOnlyWhenLocationWasGranted() {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.5; longitude = -122.6; time = 1 }
        // The shadow location manager supplies the fix that the dispatcher reads.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        // A refused permission leaves the tracker reporting no location.
        CallbackDispatcher(12).accept(false)
        assertFalse(LocationTracker.isLocationAvailable)
        CallbackDispatcher(13).accept(true)
        assertEquals(45.5, LocationTracker.lastLocation!!.latitude, 0.0)
    }

    @Test
    fun spaceEventsAreMarkedNewAndTheirLiveStateChecked() {
        val space = OwnableSpace.get(10)
        // The meeting is created on space 10 before the call, so case 4 finds the space live.
        LocalServer.createLiveMeeting(10, "Reading night", false, false)
        CallbackDispatcher(4).accept(space)
        assertTrue(space.eventFeature.hasNewEvents)
        assertTrue(space.eventFeature.hasLiveEvents)
    }
}
