/*
 * Checks SwitchAction with an overlay and with a green room. Index 0 shows a component overlay for
 * a given time. Index 1 leaves the room on the local server and logs when leaving fails. The
 * looper is advanced by hand to let the overlay's time run out.
 */
package app.overlays

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.flexspaces.api.GreenRoom
import com.syrino.android.presenters.storage.DBPresenter
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.overlays.ComponentOverlay
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OverlaySwitchActionTest {
    @Test
    fun anOverlayShowsInItsOwnWindowForItsDuration() {
        val activity: MainActivity = Screen.start()
        val toast = ToastComponent(ToastModel().apply { text = MNString.fromString("Saved for later") })
        // 2000 is how long the overlay stays up, in milliseconds judged by the 2500 ms advance
        // below.
        SwitchAction(ComponentOverlay(toast), 2000, 0).run()
        assertTrue("Saved for later" in Screen.texts(activity))
        // Moving 500 ms past the duration closes the overlay window, so no dialog is left.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertNull(Screen.dialog())
    }

    @Test
    fun leavingAGreenRoomLeavesItOnTheServerAndAFailureIsLogged() {
        Screen.start()
        val room = GreenRoom(10, "Book Club")
        try {
            // The first run removes the signed-in member from space 10 on the server.
            SwitchAction(room, 10, 1).run()
            Screen.idle()
            assertFalse(LocalServer.signedInMemberId in LocalServer.spaces.getValue(10).memberIds)
            // By the second run the member has already left, so leaving fails and that failure is
            // logged with the room's id.
            SwitchAction(room, 10, 1).run()
            Screen.idle()
            assertTrue(DBPresenter.getLogs().any { "Failed to leave Green Room: 10" in it.message })
        } finally {
            // Adds the member back in the finally block, so later tests see space 10 with its
            // membership as before.
            LocalServer.spaces.getValue(10).memberIds.add(LocalServer.signedInMemberId)
        }
    }
}
