/*
 * Robolectric tests for the screen a member sees when opening a broadcast someone else started:
 * LiveBroadcastActivity launched with a live space id extra. Join is expected to look up the
 * running meeting on LocalServer. If one exists, the screen swaps to a LiveBroadcastFragment
 * carrying that meeting. If none exists, a toast appears and neither fragment is left. restore()
 * clears the server's meetings so that one test's meeting never reaches another.
 */
package com.syrino.android.features.live

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoInviteeFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReadyToGoInviteeFragmentTest {
    @After
    fun restore() = LocalServer.liveMeetings.clear()

    /** A member opens a broadcast someone else started (the live card's tap): the invitee's screen. */
    private fun openAsInvitee(): LiveBroadcastActivity {
        Screen.start()
        val intent = Intent(MBApplication.mainActivity, LiveBroadcastActivity::class.java)
            .putExtra(LiveBroadcastActivity.EXTRA_LIVE_SPACE_ID, 4711L)
        // Idling lets the activity's fragment transactions run, so the Join button exists before a
        // test looks for it.
        return Robolectric.buildActivity(LiveBroadcastActivity::class.java, intent).setup().get().also { Screen.idle() }
    }

    private fun LiveBroadcastActivity.joinButton(): Button {
        val out = mutableListOf<Button>()
        fun collect(view: View) {
            if (view is Button && view.text.toString() == "Join") out.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(window.decorView)
        // single() fails when there is no Join button or more than one.
        return out.single()
    }

    @Test
    fun joinEntersTheRunningMeetingThenDismisses() {
        // The meeting exists before the screen opens; its title and the two true flags given here
        // are what the assertion below expects.
        LocalServer.createLiveMeeting(Network.current().id, "Morning stream", true, true)
        val activity = openAsInvitee()
        activity.joinButton().performClick()
        Screen.idle()

        val broadcast = activity.supportFragmentManager.fragments.filterIsInstance<LiveBroadcastFragment>().single()
        // ChimeMeetingData is compared with equals, so every field of the fragment's "meeting"
        // argument must match, including the id "meeting-1".
        assertEquals(ChimeMeetingData("meeting-1", "Morning stream", true, true), broadcast.arguments!!.getSerializable("meeting"))
        assertTrue(activity.supportFragmentManager.fragments.none { it is ReadyToGoInviteeFragment })
    }

    @Test
    fun joinWithNoBroadcastLiveHandsTheErrorBack() {
        val activity = openAsInvitee()
        activity.joinButton().performClick()
        Screen.idle()
        assertEquals("No broadcast is live here", ShadowToast.getTextOfLatestToast())
        // On failure, the invitee screen is dismissed and no broadcast is started.
        assertTrue(activity.supportFragmentManager.fragments.none { it is ReadyToGoInviteeFragment || it is LiveBroadcastFragment })
    }
}
