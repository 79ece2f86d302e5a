/*
 * Robolectric tests checking that a running live broadcast screen pushes its settings into the
 * meeting session, and that LiveBroadcastEventAction and the End broadcast button drive loading,
 * leaving and ending. Every test builds its screen through broadcast(). broadcast() starts the
 * app, sets up a LiveBroadcastActivity and attaches a LiveBroadcastFragment for one fixed meeting.
 * restore() then wipes the "mb_prefs" preferences so that choices saved in one test are not read
 * by the next.
 */
package com.syrino.android.features.live

import android.content.Context
import android.widget.Button
import app.fragments.lambdas.LiveBroadcastEventAction
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveBroadcastEventActionTest {
    @After
    fun restore() {
        MBApplication.context.getSharedPreferences("mb_prefs", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /** The broadcast screen, as Start on the "ready to go" screen opens it. */
    private fun broadcast(): Pair<LiveBroadcastActivity, LiveBroadcastFragment> {
        Screen.start()
        // setup() takes the activity through create, start and resume, so it can host a fragment
        // transaction.
        val activity = Robolectric.buildActivity(LiveBroadcastActivity::class.java).setup().get()
        val fragment = LiveBroadcastFragment.create(ChimeMeetingData("meeting-1", "Morning stream", true, true))
        // commit() only schedules the transaction, so Screen.idle() below has to run before
        // meetingSession or the adapters exist.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commit()
        Screen.idle()
        return activity to fragment
    }

    @Test
    fun settingsChangesGoToTheMeeting() {
        val (_, fragment) = broadcast()
        val audioVideo = fragment.meetingSession!!.audioVideo
        // A new broadcast starts with voice focus on and feeds the camera straight to the meeting
        // while blur is off.
        assertTrue(audioVideo.isVoiceFocusEnabled)
        assertSame(fragment.cameraCaptureSource, audioVideo.localVideoSource)

        fragment.broadcastSettings.isVoiceFocusEnabled = false
        assertFalse(audioVideo.isVoiceFocusEnabled)
        fragment.broadcastSettings.isCameraMirrored = true
        assertTrue(fragment.speakerAdapter!!.localSpeakerView!!.video.mirror)

        // Turning blur on puts the processor between camera and meeting: it becomes the meeting's
        // source and one of the camera's sinks. Turning it off undoes both.
        fragment.broadcastSettings.isBackgroundBlurEnabled = true
        assertSame(fragment.backgroundBlurProcessor, audioVideo.localVideoSource)
        assertTrue(fragment.cameraCaptureSource.sinks.contains(fragment.backgroundBlurProcessor))
        fragment.broadcastSettings.isBackgroundBlurEnabled = false
        assertSame(fragment.cameraCaptureSource, audioVideo.localVideoSource)
        assertFalse(fragment.cameraCaptureSource.sinks.contains(fragment.backgroundBlurProcessor))
    }

    @Test
    fun blurChangesAreIgnoredWithVideoOff() {
        val (_, fragment) = broadcast()
        // With video toggled off, the blur setting changes but the meeting's source stays the raw
        // camera.
        fragment.videoToggle.model.setToggleOn(false)
        fragment.broadcastSettings.isBackgroundBlurEnabled = true
        assertSame(fragment.cameraCaptureSource, fragment.meetingSession!!.audioVideo.localVideoSource)
    }

    @Test
    fun endLeaveAndLoading() {
        val (activity, fragment) = broadcast()
        // The only thing checked for this action is that the fragment's loading mode becomes 1.
        LiveBroadcastEventAction(2, fragment, 1).invoke()
        assertEquals(1, fragment.loadingComponent.loadingMode)

        // This action finishes the activity without marking the fragment ended, which separates
        // leaving from ending.
        LiveBroadcastEventAction(1, fragment, 1).invoke()
        assertFalse(fragment.hasEnded)
        assertTrue(activity.isFinishing)

        // A second, fresh broadcast is built for ending, because the first activity is already
        // finishing.
        val (ending, endFragment) = broadcast()
        ending.window.decorView.let { root ->
            val buttons = mutableListOf<Button>()
            // Depth-first walk that collects every Button under the decor view, including nested
            // groups.
            fun walk(v: android.view.View) { if (v is Button) buttons.add(v); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
            walk(root)
            buttons.first { it.text.toString() == "End broadcast" }.performClick()
        }
        // Ending marks the fragment ended, stops camera capture and finishes the activity.
        assertTrue(endFragment.hasEnded)
        assertFalse(endFragment.cameraCaptureSource.isCapturing)
        assertTrue(ending.isFinishing)
    }
}
