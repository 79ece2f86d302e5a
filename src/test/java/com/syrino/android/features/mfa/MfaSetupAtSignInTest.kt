/*
 * Every test signs up from a signed-out app with signUpTo(). signUpTo() finds the network through
 * the chooser's search, fills the form's text fields in layout order and submits. Each test then
 * follows the steps that network adds. Time moves only through pass(), which idles the main
 * looper, so delayed results such as search hits or a host's approval appear only after the test
 * passes that time. signBackIn() undoes the sign-up's server and session state so the next test
 * starts signed in as member 1.
 */
package com.syrino.android.features.mfa

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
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

/**
 * Signing up to a network that requires a second factor (Syrino Makers) sets up an authenticator app (ConsumerDispatcher 1);
 * to one that asks more of a new member, its steps follow.
 */
@RunWith(RobolectricTestRunner::class)
class MfaSetupAtSignInTest {
    @After
    fun signBackIn() {
        // Keeps members with ids up to 3 and removes every other one together with its
        // authenticator entry.
        LocalServer.members.keys.filter { it > 3 }.forEach { LocalServer.members.remove(it); LocalServer.mfaAuthenticators.remove(it) }
        LocalServer.screeningAnswers.clear()
        LocalServer.signedInMemberId = 1
        Network.setIntermediate(null)
        ExternalOnboarding.userCredentials.apply { firstName = null; lastName = null; email = null }
        // Runs after the server state is reset, so the session is read again with member 1 signed
        // in.
        AppSession.synchronize()
    }

    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun fields(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs up to [network] from the chooser's network search; the key step's secret when it shows. */
    private fun signUpTo(network: String): MainActivity {
        // Member id 0 means no one is signed in, so the app opens at the network chooser.
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        pass(3000)
        Screen.tap(activity, "Join a network")
        // Polls up to ten times, 100 ms apart; any() stops at the first text starting with the
        // network name, so the search gets at most one second.
        assertTrue((1..10).any { pass(100); Screen.texts(activity).any { it.startsWith(network) } })
        Screen.tap(activity, network)
        pass(100)
        // zip pairs the fields in layout order with first name, last name, email and password;
        // extra fields are left empty.
        fields(activity.window.decorView).zip(listOf("Robin", "Hale", "robin@example.com", "Trail-Mix-2024")).forEach { (f, v) -> f.setText(v) }
        Screen.tap(activity, "id:button")
        pass(100)
        return activity
    }

    @Test
    fun theCodeOfTheKeyShownSetsUpTheAuthenticatorAfterOneWrongCode() {
        val activity = signUpTo("Syrino Makers")
        Screen.tap(activity, "Set up")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Set up your authenticator app" in texts)
        // The secret is the text just before the "Authentication code" label, so this relies on
        // layout order.
        val secret = texts[texts.indexOf("Authentication code") - 1]
        val member = LocalServer.signedInMemberId
        // A wrong code is refused and shown; the step stays to try again.
        val good = LocalServer.totpCode(secret)
        // Adds one to the valid code, wraps it at a million and pads it to six digits: "000123"
        // becomes "000124" and "999999" becomes "000000", so the code is always wrong and still
        // well formed.
        Screen.type(activity, "Authentication code", "%06d".format((good.toInt() + 1) % 1_000_000))
        Screen.tap(activity, "Continue")
        assertTrue("The code is not valid" in Screen.texts(activity))
        Screen.tap(activity, "OK")
        assertFalse(member in LocalServer.mfaAuthenticators)
        // The code is computed again from the secret rather than reusing the earlier value.
        Screen.type(activity, "Authentication code", LocalServer.totpCode(secret))
        Screen.tap(activity, "Continue")
        pass(100)
        assertEquals(secret, LocalServer.totpSecrets[member])
        assertEquals("Syrino Makers", Network.intermediate().name)
        assertTrue(AppSession.currentUser.isMFARequired)
        assertTrue(Screen.texts(activity).contains("Home"))
    }

    @Test
    fun signingOutInsteadEndsTheSessionAndReturnsToTheChooser() {
        val activity = signUpTo("Syrino Makers")
        assertTrue(Screen.tap(activity, "Sign out"))
        pass(100)
        // Signing out clears the signed-in member back to 0.
        assertEquals(0L, LocalServer.signedInMemberId)
        assertTrue("Join a network Find a community to join." in Screen.texts(activity))
    }

    @Test
    fun aNetworkWithoutTheRequirementGoesStraightIn() {
        val activity = signUpTo("Syrino Runners")
        assertTrue(Screen.texts(activity).contains("Home"))
        assertFalse(LocalServer.signedInMemberId in LocalServer.mfaAuthenticators)
    }

    @Test
    fun screeningQuestionsThenTheHostsRealtimeApprovalLetTheMemberIn() {
        val activity = signUpTo("Syrino Readers")
        // The fields are collected once and reused after the error dialog closes.
        val answers = fields(activity.window.decorView)
        answers[0].setText("To talk books")
        Screen.tap(activity, "Next")
        // Only one of the two questions is answered, so Next is refused.
        assertTrue("Answer every question" in Screen.texts(activity))
        Screen.tap(activity, "OK")
        answers[1].setText("Dune")
        Screen.tap(activity, "Next")
        assertTrue("Waiting for approval" in Screen.texts(activity))
        assertEquals("Dune", LocalServer.screeningAnswers[LocalServer.signedInMemberId]?.get("What did you read last?"))
        // The approval arrives only after three seconds of looper time have passed.
        pass(3000)
        assertTrue("Request approved" in Screen.texts(activity))
        Screen.tap(activity, "OK")
        Screen.tap(activity, "Next")
        assertTrue(Screen.texts(activity).contains("Home"))
        // The member is in the network they signed up to.
        Screen.tap(activity, "Menu")
        assertTrue(Screen.texts(activity).contains("Syrino Readers"))
    }

    @Test
    fun thePlanPickedIsNotBoughtFromTheUnpaidStoreSoTheMemberStaysAtTheChoice() {
        val activity = signUpTo("Syrino Studio")
        assertTrue("Pick your plan" in Screen.texts(activity))
        Screen.tap(activity, "Studio Monthly · \$8 · Monthly")
        // The unpaid store refuses payment, so the plan list stays on screen.
        assertTrue("The app store didn't take the payment, so the plan wasn't bought." in Screen.texts(activity))
        Screen.tap(activity, "OK")
        assertTrue("Studio Yearly · \$80 · Yearly" in Screen.texts(activity))
        // Back on the form, its button reads and works again: the account is taken now.
        Screen.back(activity)
        assertTrue("Create account" in Screen.texts(activity))
        Screen.tap(activity, "id:button")
        assertTrue("Email has already been taken" in Screen.texts(activity))
    }
}
