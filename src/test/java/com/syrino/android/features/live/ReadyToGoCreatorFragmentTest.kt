/*
 * Robolectric tests for the creator's "ready to go" screen, which opens when MultiActionLambda(26)
 * starts a LiveBroadcastActivity from the main screen. Tests find widgets by walking the
 * activity's decor view with views() and collect(). They read results from LocalServer's live
 * meetings and the shared preferences, and restore() empties both after each test. Start is
 * expected to create the meeting from the typed title and the saved checkbox choices, replace this
 * screen with LiveBroadcastFragment and release the camera. Starting with no title shows a toast
 * and also dismisses the screen.
 */
package com.syrino.android.features.live

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.lambdas.MultiActionLambda
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture.DefaultCameraCaptureSource
import com.syrino.android.R
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoCreatorFragment
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReadyToGoCreatorFragmentTest {
    @After
    fun restore() {
        // Meetings and preferences live in process-wide state, so without this one test's meeting
        // would break the single() check in another.
        LocalServer.liveMeetings.clear()
        MBApplication.context.getSharedPreferences("mb_prefs", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /** Go live from the main screen: the "ready to go" screen of the broadcast activity. */
    private fun openReadyToGo(): LiveBroadcastActivity {
        val main = Screen.start()
        MultiActionLambda(26)(null)
        // The intent fired by the lambda is taken from the main activity's shadow and opened as
        // the broadcast activity.
        val intent = shadowOf(main).nextStartedActivity
        return Screen.open(intent) as LiveBroadcastActivity
    }

    private fun frontCamera() {
        // Registers camera "1" as front-facing in the shadow camera manager, so the preview has a
        // front camera to pick; the test then expects device label "1".
        val cameraManager = MBApplication.context.getSystemService(CameraManager::class.java)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(cameraManager).addCamera("1", characteristics)
    }

    /**
     * The reified type lets one call gather every view of a type under the decor view, depth-first
     * and including the root.
     */
    private inline fun <reified V : View> LiveBroadcastActivity.views(): List<V> =
        mutableListOf<V>().also { out -> collect(window.decorView, V::class.java, out) }

    private fun <V : View> collect(view: View, type: Class<V>, out: MutableList<V>) {
        // isInstance also matches subclasses, so views<TextView>() returns Buttons, EditTexts and
        // CheckBoxes too, since all of them extend TextView.
        if (type.isInstance(view)) out.add(type.cast(view))
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), type, out)
    }

    /**
     * Returns null once the fragment has been removed, which is how the tests check that the
     * screen was dismissed.
     */
    private fun LiveBroadcastActivity.readyToGo() = supportFragmentManager.fragments.filterIsInstance<ReadyToGoCreatorFragment>().firstOrNull()

    @Test
    fun startCreatesTheMeetingWithTheTitleAndSavedChoicesThenDismisses() {
        val activity = openReadyToGo()
        // Only visible labels count, so hidden alternatives in the layout don't satisfy the
        // checks.
        val texts = activity.views<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
        assertTrue(texts.contains("Ready to go live"))
        assertTrue(texts.contains("Engagement boost available"))
        // Light mode: the title keeps the default style.
        val title = activity.views<TextView>().first { it.text.toString() == "Ready to go live" }
        assertEquals(activity.getColor(R.color.component_title_color_light), title.currentTextColor)

        // single() fails if the screen ever has no title field or more than one.
        activity.views<EditText>().single().setText("Morning stream")
        activity.views<CheckBox>().first { it.text.toString() == "Record livestream" }.performClick()
        // The default passed is true, so reading false proves the click wrote the preference right
        // away.
        assertFalse(SharedPrefUtil.getBoolean(SharedPrefsConfig.liveRecordLivestreamEnabledKey, true))
        activity.views<Button>().first { it.text.toString() == "Start" }.performClick()
        Screen.idle()

        // single() also checks that exactly one meeting was created.
        val meeting = LocalServer.liveMeetings.single()
        assertEquals("Morning stream", meeting.title)
        assertFalse(meeting.isRecorded)
        // Nothing unchecked the notify option, so it stays on.
        assertTrue(meeting.notifiesMembers)
        assertEquals(null, activity.readyToGo())
        assertTrue(activity.supportFragmentManager.fragments.any { it is LiveBroadcastFragment })
    }

    @Test
    fun startWithNoTitleHandsTheErrorBackAndDismisses() {
        val activity = openReadyToGo()
        // Start is tapped with no title typed.
        activity.views<Button>().first { it.text.toString() == "Start" }.performClick()
        Screen.idle()
        assertTrue(LocalServer.liveMeetings.isEmpty())
        assertEquals("The broadcast needs a title", ShadowToast.getTextOfLatestToast())
        assertEquals(null, activity.readyToGo())
    }

    @Test
    fun usageLabelSaysWhenTheEngagementLimitIsReached() {
        // The allowance is server state that restore() doesn't reset, so finally puts it back to 3
        // even when the assertion fails.
        LocalServer.liveEngagementBoostsAllowed = 0
        try {
            val texts = openReadyToGo().views<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
            assertTrue(texts.contains("Engagement boost limit reached"))
        } finally {
            LocalServer.liveEngagementBoostsAllowed = 3
        }
    }

    @Test
    fun backLeavesTheBroadcastForTheMainScreen() {
        // Back finishes the broadcast activity, so the main activity is current again.
        Screen.back(openReadyToGo())
        assertTrue(Screen.current() is com.syrino.android.contexts.MainActivity)
    }

    @Test
    fun closeCallsBack() {
        val activity = openReadyToGo()
        // The close control is drawn by Compose, so it is found by a content description
        // containing "Close" and its OnClick semantics action is invoked directly.
        val bar = activity.views<ComposeView>().first()
        val close = bar.semanticsNodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Close") == true }
        close.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun cameraOptionsComeFromPrefsAndBlurRebuildsThePreviewChain() {
        frontCamera()
        // Both preferences are written before the screen opens, because the screen reads them when
        // it is created.
        SharedPrefUtil.putBoolean(SharedPrefsConfig.liveBackgroundBlurEnabledKey, true)
        SharedPrefUtil.putBoolean(SharedPrefsConfig.liveFrontCameraMirroringEnabledKey, false)
        val activity = openReadyToGo()
        val fragment = activity.readyToGo()!!
        // cameraCaptureSource is private and is read by reflection, so renaming that field breaks
        // this test.
        val camera = ReadyToGoCreatorFragment::class.java.getDeclaredField("cameraCaptureSource")
            .apply { isAccessible = true }.get(fragment) as DefaultCameraCaptureSource
        val preview = activity.views<LiveSpeakerView>().single()

        assertTrue(camera.isCapturing)
        assertEquals("1", camera.device!!.label)
        assertFalse(preview.video.mirror)
        assertTrue(activity.views<CheckBox>().first { it.text.toString() == "Blur background" }.isChecked)
        // With blur on, the preview is not one of the camera's direct sinks.
        assertFalse(camera.sinks.contains(preview.video))

        activity.views<CheckBox>().first { it.text.toString() == "Blur background" }.performClick()
        // Unchecking blur rebuilds the chain so that the preview becomes the camera's only sink.
        assertEquals(listOf(preview.video), camera.sinks)
        activity.views<CheckBox>().first { it.text.toString() == "Mirror camera" }.performClick()
        assertTrue(preview.video.mirror)
        // Once the screen goes, the camera is let go.
        activity.views<Button>().first { it.text.toString() == "Start" }.performClick()
        Screen.idle()
        assertFalse(camera.isCapturing)
    }
}
