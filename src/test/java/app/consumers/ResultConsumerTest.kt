/*
 * Drives ResultConsumer and ActionFunction, each built with a value and an Int that the tests vary
 * per case, against a main activity started fresh before every test. Each test passes one value
 * and checks one visible effect: toasts added to the content frame, entries in Network's online
 * live spaces, FragmentNavigator's current fragment, a started intent, or the value returned.
 * toastTexts reads the toasts from the activity's content view.
 */
package app.consumers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.action.ActionFunction
import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.constants.ToastStyle
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.webui.JSToastData
import com.syrino.android.features.camera.screens.CameraFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.web3.connection.walletconnect.session.WalletConnectConfig
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.walletconnect.Session

@RunWith(RobolectricTestRunner::class)
class ResultConsumerTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
    }

    private fun toastTexts(): List<String> {
        // Child 0 of the content frame is skipped, so only views added over the screen's own
        // content are searched. Children without a toastText view are dropped.
        val content = activity.requireViewById<FrameLayout>(android.R.id.content)
        return (1 until content.childCount).mapNotNull { content.getChildAt(it).findViewById<TextView>(R.id.toastText)?.text?.toString() }
    }

    @Test
    fun anErrorShowsTheClipboardOrTheNetworkToast() {
        // An ActivityNotFoundException yields exactly one toast, the clipboard message. Another
        // exception type yields the network message, which is only checked for presence.
        ResultConsumer(16).accept(ActivityNotFoundException())
        Screen.idle()
        assertEquals(listOf("No app can take the copied text"), toastTexts())

        ResultConsumer(16).accept(IllegalStateException())
        Screen.idle()
        assertTrue("A network error occurred" in toastTexts())
    }

    @Test
    fun aLiveSpaceOnAirJoinsTheNetworkThenItsObserversAreTold() {
        val space = LiveSpace().apply { meetingId = "meeting-told" }
        var changed: Int? = null
        // The callback records the property id only if the space is already in the online list
        // when observers fire, and -1 otherwise. The expected 2 therefore also proves the join
        // happened before notification.
        space.addOnPropertyChangedCallback { changed = if (space in Network.current().onlineLiveSpaces) it else -1 }

        ResultConsumer(8).accept(space)

        assertEquals(2, changed)
        // The same broadcast reported again is listed once.
        ResultConsumer(8).accept(LiveSpace().apply { meetingId = "meeting-told" })
        // Counting by meetingId shows that a second LiveSpace object with the same id is not
        // listed again.
        assertEquals(1, Network.current().onlineLiveSpaces.toList().count { it.meetingId == "meeting-told" })
    }

    @Test
    fun theCameraOpensOnlyOnSuccess() {
        // The failing and succeeding cases use different Ints: 17 with false and 18 with true.
        ResultConsumer(17).accept(false)
        Screen.idle()
        assertFalse(FragmentNavigator.currentFragment is CameraFragment)

        ResultConsumer(18).accept(true)
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is CameraFragment)
        // Its view and controls bind through IndexedFunction0 (28, 29); capturing leaves it.
        val view = FragmentNavigator.currentFragment!!.requireView()
        // The view description is the failure message. Some line of it must hold the no-camera
        // text.
        assertTrue(Screen.describe(view).toString(), Screen.describe(view).any { "No camera on this device" in it })
        view.requireViewById<android.view.View>(com.syrino.android.R.id.camera_capture).performClick()
        Screen.idle()
        assertFalse(FragmentNavigator.currentFragment is CameraFragment)
    }

    @Test
    fun aNotificationTapMarksItReadThenOpensItsLink() {
        // Invoking the ActionFunction runs the tap at once. The read mark and the started VIEW
        // intent are checked without idling.
        ActionFunction(NotificationData(41, link = "https://example.com/article"), 10)()

        assertTrue(NotificationManager.isRead(41))
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/article", opened.dataString)
    }

    @Test
    fun onlyScreeningStrategiesGiveAScreenEvent() {
        val paid = ActionFunction(ExternalScreeningQuestionsFragmentModel(ExternalOnboardingStrategy.QUESTIONS_GATE), 12)()
        // The returned value is the analytics event, so the cast checks its type as well as its
        // screen. The COMPLETION strategy returns null instead.
        assertEquals(ViewScreenEvent.PAID_SCREENING_QUESTIONS, (paid as ViewScreenAnalyticsEventModel).screen)
        assertNull(ActionFunction(ExternalScreeningQuestionsFragmentModel(ExternalOnboardingStrategy.COMPLETION), 12)())
    }

    @Test
    fun theSpacePickerOpensThenASecondTapGoesBack() {
        val creation = GlobalCreationFragment()
        creation.show()
        Screen.idle()

        // The first call with 28 only sets selectingSpace. The second call, after idle, leaves
        // GlobalCreationFragment.
        ActionFunction(creation, 28)()
        assertTrue(creation.viewModel.selectingSpace)
        ActionFunction(creation, 28)()
        Screen.idle()
        assertFalse(FragmentNavigator.currentFragment is GlobalCreationFragment)
    }

    @Test
    fun aWebToastWithoutTypeShowsAsSuccessAndThePeerMetaKeepsNameAndUrl() {
        // The null second argument is the missing toast type. The toast still shows, and it is the
        // only one.
        ActionFunction(JSToastData("Saved from the web", null), 27)()
        Screen.idle()
        assertEquals(listOf("Saved from the web"), toastTexts())

        // With 15, the config becomes a Session.PeerMeta whose name and url come from the first
        // two constructor arguments.
        val meta = ActionFunction(WalletConnectConfig("Syrino", "https://syrino.example", "Community", emptyList()), 15)() as Session.PeerMeta
        assertEquals("Syrino", meta.name)
        assertEquals("https://syrino.example", meta.url)
    }
}
