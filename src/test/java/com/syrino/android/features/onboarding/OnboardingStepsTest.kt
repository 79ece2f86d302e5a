/*
 * Drives the chooser's field steps on a Robolectric activity and checks what reaches LocalServer:
 * the addresses in networkListsSent and passwordResetsSent, and the name left in
 * ExternalOnboarding.networkRegistration. chooser signs out, clears past resets and idles past the
 * 3000 ms splash, so each test starts at the chooser. Fields are found either by R.id.editInput or
 * by walking the view tree with fields. The tree walk is used when a later step's field sits over
 * an earlier one. signBackIn clears the shared state these steps write, so later tests start
 * clean.
 */
package com.syrino.android.features.onboarding

import android.os.Looper
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chooser's steps that take a field: the email the list of networks goes to, the new network's name, the password reset's email. */
@RunWith(RobolectricTestRunner::class)
class OnboardingStepsTest {
    @After
    fun signBackIn() {
        LocalServer.signedInMemberId = 1
        LocalServer.networkListsSent.clear()
        ExternalOnboarding.networkRegistration.networkName = null
        ExternalOnboarding.userCredentials.email = null
    }

    private fun chooser(): MainActivity {
        LocalServer.signedInMemberId = 0
        LocalServer.passwordResetsSent.clear()
        // also runs the splash's 3000 ms before the activity is returned, so the caller gets the
        // chooser and not the splash.
        return Screen.start().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000)) }
    }

    /**
     * Depth-first, in child order, so a field stacked later comes after the earlier ones; that is
     * why .last() below picks the reset step's field.
     */
    private fun fields(view: android.view.View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * findViewById returns the first match in the tree, and the !! fails the test at once if no
     * such field is shown.
     */
    private fun type(activity: MainActivity, text: String) =
        activity.window.decorView.findViewById<EditText>(R.id.editInput)!!.setText(text)

    @Test
    fun findYourNetworksSendsTheListToTheEmailTyped() {
        val activity = chooser()
        Screen.tap(activity, "Sign in")
        type(activity, "blake@example.com")
        Screen.tap(activity, "Next")
        // Exactly one send, to the typed address.
        assertEquals(listOf("blake@example.com"), LocalServer.networkListsSent)
        assertTrue(Screen.texts(activity).contains("We sent you the list of your networks"))
    }

    @Test
    fun findYourNetworksRefusesAnAddressThatIsNoneOrNoMembers() {
        val activity = chooser()
        Screen.tap(activity, "Sign in")
        // Without an @, the email check fails and nothing is sent, as the empty list at the end
        // confirms.
        type(activity, "blake.example.com")
        Screen.tap(activity, "Next")
        assertTrue(Screen.texts(activity).contains("Enter a valid email address"))
        Screen.tap(activity, "OK")
        // The step stays, its Next there again to try once more.
        type(activity, "nobody@example.com")
        Screen.tap(activity, "Next")
        assertTrue(Screen.texts(activity).contains("No member has this email"))
        // Neither the malformed nor the unknown address led to a send.
        assertTrue(LocalServer.networkListsSent.isEmpty())
    }

    @Test
    fun nameYourNetworkKeepsTheNameAndGoesOnToSignUp() {
        val activity = chooser()
        Screen.tap(activity, "Create your own network")
        Screen.tap(activity, "Skip")
        // The spaces around the name are trimmed before it is kept, as the assertion below
        // expects.
        type(activity, " Trail Runners ")
        Screen.tap(activity, "Next")
        assertEquals("Trail Runners", ExternalOnboarding.networkRegistration.networkName)
        assertTrue(Screen.texts(activity).contains("Create account"))
    }

    @Test
    fun forgotPasswordSendsTheResetLinkToTheSignInEmail() {
        val activity = chooser()
        Screen.tap(activity, "Sign in")
        type(activity, "casey@example.com")
        Screen.tap(activity, "Forgot password")
        // The reset step's field, over the sign-in's, holds the email typed there.
        val field = fields(activity.window.decorView).last()
        assertEquals("casey@example.com", field.text.toString())
        Screen.tap(activity, "Send")
        // One reset, sent to the address carried over from sign-in.
        assertEquals(listOf("casey@example.com"), LocalServer.passwordResetsSent)
        // The alert that it went out; its Back returns to the step before (DeferredAction 5).
        assertTrue(Screen.texts(activity).contains("We sent you a link to reset your password"))
        Screen.tap(activity, "Back")
        // Send is on screen again, so Back left the alert for the reset step.
        assertTrue(Screen.texts(activity).contains("Send"))
    }

    @Test
    fun forgotPasswordForAnUnknownEmailShowsTheErrorThenTakesTheCorrectedOne() {
        val activity = chooser()
        Screen.tap(activity, "Sign in")
        type(activity, "nobody@example.com")
        Screen.tap(activity, "Forgot password")
        Screen.tap(activity, "Send")
        assertTrue(Screen.texts(activity).contains("No member has this email"))
        Screen.tap(activity, "OK")
        // No dialog remains, and focus is back in the reset field, ready for the corrected
        // address.
        assertTrue(Screen.dialog() == null && fields(activity.window.decorView).last().isFocused)
        Screen.type(activity, "Email", "casey@example.com")
        Screen.tap(activity, "Send")
        assertEquals(listOf("casey@example.com"), LocalServer.passwordResetsSent)
        // The sign-in that follows is for the address the link went to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        Screen.tap(activity, "Sign in")
        // Member 3 owns the corrected address, so the sign-in after the reset is for that member
        // and not the unknown address typed first.
        assertEquals(3L, LocalServer.signedInMemberId)
    }
}
