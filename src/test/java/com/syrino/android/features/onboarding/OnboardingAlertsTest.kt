/*
 * Checks two onboarding alerts: the one shown after the list of networks is emailed, whose OK
 * returns to the chooser, and the account-deletion alert. That alert's Cancel closes it, and its
 * Delete account removes the member from LocalServer. The deletion test begins the
 * ACCOUNT_MANAGEMENT strategy directly through ExternalOnboarding.navigator instead of tapping its
 * way there. signBackIn signs member 1 back in and resynchronizes AppSession, since a deletion
 * leaves nobody signed in.
 */
package com.syrino.android.features.onboarding

import android.os.Looper
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingAlertsTest {
    @After
    fun signBackIn() {
        LocalServer.signedInMemberId = 1
        AppSession.synchronize()
    }

    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun networkListSentAlertsOkEndsTheRequestBackAtTheChooser() {
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        pass(3000)
        Screen.tap(activity, "Sign in")
        (activity.window.decorView.findViewById<android.widget.EditText>(com.syrino.android.R.id.editInput))!!.setText("avery@example.com")
        // Next sends the list of networks to the typed address, and the alert checked next says
        // so.
        Screen.tap(activity, "Next")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Check your email", "We sent you the list of your networks", "OK")))
        assertTrue(texts.toString(), texts.any { it.contains("Open the email we sent you") })
        Screen.tap(activity, "OK")
        // The chooser's Join a network row, whose title and subtitle read as one text.
        assertTrue("Join a network Find a community to join." in Screen.texts(activity))
    }

    @Test
    fun deleteAccountAlertCancelsOrDeletesTheMember() {
        // A fresh member is made so that deleting it leaves the members other tests rely on alone.
        val member = LocalServer.signUp("Robin", "Hale", "robin@example.com", "Trail-Mix-2024")
        // Brings the app's session in line with the server's signed-in member before the activity
        // starts.
        AppSession.synchronize()
        val activity = Screen.start()
        pass(3000)
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
        // Lets the strategy's alert be posted and shown before its texts are read.
        Screen.idle()
        assertTrue(Screen.texts(activity).containsAll(listOf("Delete your account?", "This is permanent", "Delete account", "Cancel")))
        Screen.tap(activity, "Cancel")
        // Cancel closed the alert without deleting anyone.
        assertFalse("Delete account" in Screen.texts(activity))
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
        Screen.idle()
        // A deletion the server refuses is told, and the member stays on the alert.
        LocalServer.signedInMemberId = 0
        Screen.tap(activity, "Delete account")
        assertTrue("Nobody is signed in" in Screen.texts(activity))
        Screen.tap(activity, "OK")
        // Signed back in as the new member, so the second Delete account is accepted.
        LocalServer.signedInMemberId = member.id
        Screen.tap(activity, "Delete account")
        assertFalse(member.id in LocalServer.members)
        // The deletion also signs the member out on the server, and the app falls back to the
        // chooser.
        assertEquals(0L, LocalServer.signedInMemberId)
        assertTrue("Join a network Find a community to join." in Screen.texts(activity))
    }
}
