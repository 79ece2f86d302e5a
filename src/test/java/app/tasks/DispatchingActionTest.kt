/*
 * Checks several actions that work through real views: a promo card button, the Log out button on
 * the delete-account screen, a video added to a chat draft, and a broadcast fragment joining its
 * meeting. Each test starts the main activity, then drives the component or fragment by clicks or
 * direct calls and checks the models, the shared local server and the visible texts. Tests that
 * change the session, the draft or uploaded assets put them back.
 */
package app.tasks

import android.net.Uri
import app.composer.ComposerBarResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.server.LocalServer
import com.syrino.android.ui.utils.DialogUtil
import android.view.LayoutInflater
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import org.robolectric.Robolectric
import android.view.View
import android.widget.FrameLayout
import app.composer.PromoActionRunnable
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.content.shared.LegacyPromoCardComponent
import com.syrino.android.features.content.shared.LegacyPromoCardModel
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.app.managers.AppSession
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DispatchingActionTest {
    @Test
    fun aPromoCardsButtonRunsItsActionAndRecordsItDone() {
        val activity: MainActivity = Screen.start()
        var ran = 0
        // The action counts its runs, so the test can show the click ran it exactly once.
        val action = PromoActionRunnable(MNString.fromString("Try it"), MNAction { ran++ })
        val component = LegacyPromoCardComponent(LegacyPromoCardModel(MNString.fromString("Boost your post"), action))
        val view = component.createView(LayoutInflater.from(activity), FrameLayout(activity))
        view.findViewById<View>(R.id.promoCardAction)!!.performClick()
        Screen.idle()
        assertEquals(1, ran)
        // The card keeps the action it ran as finished, and the test compares it with the action
        // passed in.
        assertEquals(action, component.model.finishedAction)
    }

    @Test
    fun loggingOutOfTheDeleteAccountScreenClosesItsScreens() {
        val activity: MainActivity = Screen.start()
        val fragment = SettingsDeleteAccountFragment.create()
        fragment.show()
        Screen.idle()
        // Tapping Log out here signs out for real on the local server.
        assertTrue(Screen.tap(activity, "Log out"))
        Screen.idle()
        // Signed out, the screens opened are closed.
        assertFalse(fragment.isAdded)
        // Signs member 1 back in for the tests that follow.
        LocalServer.signedInMemberId = 1
        AppSession.synchronize()
    }

    @Test
    fun anUploadedVideoJoinsTheChatDraftWithACaptionsWarning() {
        val activity: MainActivity = Screen.start()
        AppSession.synchronize()
        // Person 2's options are opened for space 10, and the Message tap then opens the
        // conversation whose composer is used below.
        DialogUtil.showMemberMoreOptions(Person(2, "Blake", "Rivera"), 10, MNConsumer { })
        Screen.tap(activity, "Message")
        val composer = (FragmentNavigator.currentFragment as BaseConversationDetailFragment).composer
        try {
            ComposerBarResultConsumer(composer, ComposerBarResultConsumer.ACTION_ADD_VIDEO)
                .accept(LocalFileInfo(Uri.parse("content://files/9"), "video/mp4", "clip.mp4"))
            Screen.idle()
            val draft = composer.model.draft
            assertTrue(draft.attachedVideoAsset.assetUrl.startsWith("https://community.syrino.example/assets/"))
            // The upload has reached 100 percent and the composer is no longer busy, so the idle
            // was enough to finish it.
            assertEquals(100, draft.uploadAssetProgressPercentage)
            assertFalse(composer.model.isBusy)
            assertTrue(Screen.texts(activity).contains("Captions are made once the video has been processed"))
        } finally {
            // Clears the draft and the server's uploaded assets even on failure, so no other test
            // sees this upload.
            composer.model.draft.clear()
            LocalServer.uploadedAssets.clear()
        }
    }

    @Test
    fun aBroadcastJoinsItsMeetingWithTheCameraOnAndGoesOnAir() {
        Screen.start()
        // setup() takes the live activity through its lifecycle, so it can host the fragment added
        // below.
        val live = Robolectric.buildActivity(LiveBroadcastActivity::class.java).setup().get()
        val fragment = LiveBroadcastFragment.create(ChimeMeetingData("meeting-1", "Morning stream", true, true))
        live.supportFragmentManager.beginTransaction().add(android.R.id.content + 1, fragment).commit()
        Screen.idle()
        assertTrue(Screen.texts(live).contains("Morning stream"))
        // Both the broadcast model and the video toggle must say the camera is on, because the
        // meeting data asked for it.
        assertTrue(fragment.broadcastModel().isCameraOn)
        assertTrue(fragment.videoToggle.model.isToggleOn)
        // The broadcast is on air only once the session exists, the loading view is gone and the
        // ready flag is set.
        assertTrue(fragment.meetingSession != null)
        assertTrue(fragment.loadingModel.isGone)
        assertTrue(fragment.isBroadcastReady)
        // The toast shows over the broadcast's screen, the one up.
        assertTrue(Screen.texts(live).contains("Your broadcast is live"))
    }
}
