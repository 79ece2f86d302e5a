/*
 * Drives sign-in through the forgot-password path on a Robolectric activity and checks, against
 * LocalServer, whether an authenticator code is asked for before the member is let in.
 * resetAndSignIn leaves the app at whatever follows the alert's Sign in. Each test then reads
 * LocalServer.signedInMemberId to see who, if anyone, got in. LocalServer and ExternalOnboarding
 * are shared singletons, so signBackIn resets them after every test and resynchronizes AppSession.
 */
package com.syrino.android.features.mfa

import android.os.Looper
import android.widget.EditText
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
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

/** A member whose password was reset signs in from the password-sent alert; one with an authenticator gives its code first. */
@RunWith(RobolectricTestRunner::class)
class MfaTokenAtSignInTest {
    @After
    fun signBackIn() {
        // Clears the member held at the code step and the sent resets, so the next test starts
        // without a half-finished sign-in, then restores member 1 as the signed-in default.
        LocalServer.mfaPendingMemberId = 0
        LocalServer.passwordResetsSent.clear()
        LocalServer.signedInMemberId = 1
        ExternalOnboarding.userCredentials.email = null
        AppSession.synchronize()
    }

    /**
     * Advances the main looper's clock by millis, running the posts that come due, such as the
     * splash's wait.
     */
    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** From the chooser: Sign in, the member's email, Forgot password, Send, then the alert's Sign in. */
    private fun resetAndSignIn(email: String): MainActivity {
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        // 3000 ms lets the splash end, so the chooser's buttons exist to be tapped.
        pass(3000)
        Screen.tap(activity, "Sign in")
        activity.window.decorView.findViewById<EditText>(R.id.editInput)!!.setText(email)
        Screen.tap(activity, "Forgot password")
        Screen.tap(activity, "Send")
        assertTrue("We sent you a link to reset your password" in Screen.texts(activity))
        // The tap's result is asserted, so a missing alert button fails here rather than at a
        // later step.
        assertTrue(Screen.tap(activity, "Sign in"))
        pass(100)
        return activity
    }

    @Test
    fun averyWithAnAuthenticatorIsSignedInOnceACodeFromHerKeyIsTakenAfterAWrongOne() {
        val secret = "AVERYSTONEKEY234"
        val activity = resetAndSignIn("avery@example.com")
        // Still 0 after the alert: this member is held at the code step, not signed in.
        assertEquals(0L, LocalServer.signedInMemberId)
        val good = LocalServer.totpCode(secret)
        // Adding 1 modulo 1 000 000 and padding to six digits always gives a code other than the
        // right one, e.g. 999999 becomes 000000.
        Screen.type(activity, "Authentication code", "%06d".format((good.toInt() + 1) % 1_000_000))
        Screen.tap(activity, "Continue")
        assertTrue("The code is not valid" in Screen.texts(activity))
        Screen.tap(activity, "OK")
        Screen.type(activity, "Authentication code", LocalServer.totpCode(secret))
        Screen.tap(activity, "Continue")
        pass(100)
        // Being signed in as member 1 only after the right code shows that the code, not the
        // reset, let the member in.
        assertEquals(1L, LocalServer.signedInMemberId)
        assertTrue(Screen.texts(activity).contains("Home"))
    }

    @Test
    fun aMemberWithoutOneGoesStraightIn() {
        val activity = resetAndSignIn("casey@example.com")
        // Member 3 is signed in straight after the alert's Sign in, with no code step between.
        assertEquals(3L, LocalServer.signedInMemberId)
        assertTrue(Screen.texts(activity).contains("Home"))
    }
}
