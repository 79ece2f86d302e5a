package com.syrino.android.features.onboarding

import android.os.Looper
import com.syrino.android.app.managers.AppSession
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

@RunWith(RobolectricTestRunner::class)
class SignUpCorrectionTest {
    @After
    fun signBackIn() {
        LocalServer.members.keys.filter { it > 3 }.forEach { LocalServer.members.remove(it) }
        LocalServer.signedInMemberId = 1
        AppSession.synchronize()
    }

    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** From nobody signed in to the sign-up form; an empty form is sent once, a harmless mistake. */
    private fun openSignUpAndSendItEmpty(): MainActivity {
        LocalServer.signedInMemberId = 0
        // The names and email an earlier test's sign-up kept would fill the form: start without them.
        ExternalOnboarding.userCredentials.apply { firstName = null; lastName = null; email = null }
        val activity = Screen.start()
        pass(3000)
        listOf("Create your own network", "Skip", "Next", "id:button").forEach { assertTrue(it, Screen.tap(activity, it)) }
        assertTrue("This field is required" in Screen.texts(activity))
        return activity
    }

    private fun type(activity: MainActivity, vararg values: String) =
        values.forEachIndexed { index, value -> assertTrue(Screen.type(activity, "${index + 1}", value)) }

    @Test
    fun theCorrectedFormIsSentAndSignsTheMemberUp() {
        val activity = openSignUpAndSendItEmpty()
        type(activity, "Dana", "Lee", "dana@example.com", "Trail-Mix-2024")
        Screen.tap(activity, "id:button")
        pass(100)
        assertEquals("dana@example.com", LocalServer.members.getValue(LocalServer.signedInMemberId).email)
        // The network was left unnamed: the server refuses to create it, and after OK the member is in the app.
        assertTrue("The network needs a name" in Screen.texts(activity))
        Screen.tap(activity, "OK")
        assertTrue("Home" in Screen.texts(activity))
    }

    @Test
    fun aBadEmailIsToldAndAWeakPasswordShowsItsStrength() {
        val activity = openSignUpAndSendItEmpty()
        type(activity, "Dana", "Lee", "dana@example")
        Screen.tap(activity, "id:button")
        assertTrue("Enter a valid email address" in Screen.texts(activity))
        // A password holding the email's name is weak: its strength check, once typing stops, tells so.
        type(activity, "Dana", "Lee", "dana@example.com", "dana-and-lee")
        assertFalse("Use at least 8 characters" in Screen.texts(activity))
        pass(600)
        assertTrue("Use at least 8 characters" in Screen.texts(activity))
        Screen.tap(activity, "id:button")
        assertEquals(0L, LocalServer.signedInMemberId)
        // A stronger password typed in its place is sent by the button, which the refusal had disabled.
        assertTrue(Screen.type(activity, "4", "Trail-Mix-2024"))
        Screen.tap(activity, "id:button")
        assertEquals("dana@example.com", LocalServer.members.getValue(LocalServer.signedInMemberId).email)
    }
}
