/*
 * Checks CallbackConsumer, an index-driven callback used around sign-out and external onboarding.
 * Tests either sign out through settings or start signed out at the onboarding chooser, then feed
 * a value to a given index and check the navigator's current strategy and screen, or the visible
 * texts. The signed-in member and the network's SSO flag are shared state, and @After puts both
 * back.
 */
package app.onboarding.callbacks

import android.os.Looper
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import com.syrino.android.ui.dialogs.LoadingDialog
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingCallbackConsumerTest {
    @After
    fun signBackIn() {
        // Restores member 1 and resyncs the session, and switches SSO off, because several tests
        // sign out or turn it on.
        LocalServer.signedInMemberId = 1
        AppSession.synchronize()
        Network.current().isSSO = false
    }

    /**
     * Member 0 means nobody is signed in. Advancing the main looper by three seconds lets the
     * delayed start-up work run, so the test begins at the chooser.
     */
    private fun startAtTheChooser() = run {
        LocalServer.signedInMemberId = 0
        Screen.start().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000)) }
    }

    @Test
    fun logOutFromSettingsSignsOutAndClosesTheLoadingDialog() {
        AppSession.synchronize()
        val activity = Screen.start()
        // Log out is offered on single sign-on networks.
        Network.current().isSSO = true
        listOf("Profile", "Edit profile", "Settings", "Account", "Log out").forEach { assertTrue(it, Screen.tap(activity, it)) }
        assertTrue("Do you want to log out?" in Screen.texts(activity))
        // The second "Log out" is the confirm button of the dialog, which closes it.
        Screen.tap(activity, "Log out")
        assertFalse("Do you want to log out?" in Screen.texts(activity))
        // A loading dialog is opened by hand so the test can show that index 25 with true closes
        // it.
        LoadingDialog.showDark()
        CallbackConsumer(25).accept(true)
        assertNull(Screen.dialog())
    }

    @Test
    fun hostApprovalBeginsTheCompletionWithItsMessageOrFailsTerminally() {
        val activity = startAtTheChooser()
        // With both host-approval flags set, the pending update starts the completion strategy and
        // shows the approval message.
        CallbackConsumer(19).accept(InviteRequestUpdateData("pending", isPrivateHostApproval = true, isPaidHostApproval = true))
        Screen.idle()
        assertEquals(ExternalOnboardingStrategy.COMPLETION, ExternalOnboarding.navigator.currentStrategy.type)
        assertTrue(Screen.texts(activity).containsAll(listOf("Request approved", "A host approved your request to join.")))
        Screen.tap(activity, "OK")
        // Without the approval flags, the same pending update returns onboarding to the chooser
        // instead.
        CallbackConsumer(19).accept(InviteRequestUpdateData("pending"))
        Screen.idle()
        assertEquals(ExternalOnboardingScreen.CHOOSER, ExternalOnboarding.navigator.currentStrategy.currentScreenType)
        assertTrue("Join a network Find a community to join." in Screen.texts(activity))
    }

    @Test
    fun strategyCasesMoveOnboardingOn() {
        val activity = startAtTheChooser()
        CallbackConsumer(22).accept(null)
        Screen.idle()
        assertEquals(ExternalOnboardingScreen.NETWORK_SEARCH, ExternalOnboarding.navigator.currentStrategy.currentScreenType)
        // The condition passes once any of up to ten reads of the screen finds a network row with
        // that name.
        assertTrue(Screen.texts(activity).toString(), (1..10).any { Screen.texts(activity).any { it.startsWith("Syrino Runners") } })
        CallbackConsumer(27).accept(null)
        // Indexes 27 and 20 with null must leave onboarding on the search screen.
        CallbackConsumer(20).accept(null)
        assertEquals(ExternalOnboardingScreen.NETWORK_SEARCH, ExternalOnboarding.navigator.currentStrategy.currentScreenType)
        // The request-networks strategy is started first, because index 24 is checked against it:
        // it turns on direct join and moves to the alert list.
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.REQUEST_NETWORKS)
        CallbackConsumer(24).accept(null)
        assertTrue(ExternalOnboarding.userCredentials.joinsDirectly)
        assertEquals(ExternalOnboardingScreen.ALERT_NETWORK_LIST, ExternalOnboarding.navigator.currentStrategy.currentScreenType)
        // Clears direct join so the shared credentials don't carry it into another test.
        ExternalOnboarding.userCredentials.setDirectJoin(false)
    }

    @Test
    fun errorCasesShowTheErrorAndNeedACommandError() {
        val activity = startAtTheChooser()
        CallbackConsumer(7).accept(CommandError(500, "Server unavailable"))
        Screen.idle()
        assertTrue(Screen.texts(activity).toString(), "Server unavailable" in Screen.texts(activity))
        // Index 0 casts its input to CommandError, so a String fails with ClassCastException,
        // which runCatching captures.
        val failure = runCatching { CallbackConsumer(0).accept("not an error") }.exceptionOrNull()
        assertTrue(failure.toString(), failure is ClassCastException)
    }
}
