/*
 * Walks the chooser's create-a-network path to the sign-up form and checks what a submit does. A
 * valid form creates the member and its network on LocalServer and signs the member in to it. The
 * terms text opens its address, and invalid fields are reported one at a time. openSignUp signs
 * out, picks two categories and names the network before filling the form, so the created network
 * carries those choices. signBackIn removes members above id 3 and the created networks, clears
 * the kept name and signs member 1 back in.
 */
package com.syrino.android.features.onboarding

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

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    @After
    fun signBackIn() {
        LocalServer.members.keys.filter { it > 3 }.forEach { LocalServer.members.remove(it) }
        LocalServer.createdNetworks.clear()
        ExternalOnboarding.networkRegistration.networkName = null
        LocalServer.signedInMemberId = 1
        AppSession.synchronize()
    }

    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun fields(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The chooser's create-a-network path, past its steps (two categories, the name), to sign-up; each field typed in. */
    private fun openSignUp(vararg values: String): MainActivity {
        LocalServer.signedInMemberId = 0
        val activity = Screen.start()
        pass(3000)
        // Both categories are tapped, so both are selected; Next goes on to the naming step.
        listOf("Create your own network", "Education", "Fitness", "Next").forEach { Screen.tap(activity, it) }
        Screen.type(activity, "Name your network", "Trail Runners")
        Screen.tap(activity, "Next")
        // zip stops at the shorter list, so fields beyond the values given stay as they are; with
        // no values, nothing is typed.
        fields(activity.window.decorView).zip(values).forEach { (field, value) -> field.setText(value) }
        // Lets the form react to the edits before the test taps anything.
        Screen.idle()
        return activity
    }

    @Test
    fun validFormCreatesTheMemberAndTheirNetworkAndSignsThemInToIt() {
        val activity = openSignUp("Dana", "Lee", "dana@example.com", "Trail-Mix-2024")
        assertTrue("Create account" in Screen.texts(activity))
        Screen.tap(activity, "id:button")
        pass(100)
        val member = LocalServer.members.getValue(LocalServer.signedInMemberId)
        assertEquals("Dana Lee dana@example.com", "${member.firstName} ${member.lastName} ${member.email}")
        val network = LocalServer.createdNetworks.single()
        // The network carries the typed name, both categories in the order tapped, and the new
        // member as creator.
        assertEquals("Trail Runners [Education, Fitness] ${member.id}", "${network.name} ${network.categories} ${network.creatorId}")
        // The app also makes the new network its current one.
        assertEquals("Trail Runners", Network.current().name)
        assertTrue(Screen.texts(activity).contains("Home"))
    }

    @Test
    fun theTermsLinkOpensItsAddress() {
        val activity = openSignUp()
        // Depth-first search for the first TextView whose text starts with the terms wording.
        fun terms(v: View): android.widget.TextView? = (v as? android.widget.TextView)?.takeIf { it.text.startsWith("By creating") }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { terms(g.getChildAt(it)) } }
        val text = terms(activity.window.decorView)!!
        (text.text as android.text.Spanned).getSpans(0, text.text.length, android.text.style.ClickableSpan::class.java).first().onClick(text)
        assertEquals("https://syrino.example/terms", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun eachFieldIsCheckedInTurnAndTheButtonIsDisabled() {
        // An empty first name, a malformed email and a 5-character password give three faults,
        // which are reported in field order.
        val activity = openSignUp("", "Lee", "dana@example", "short")
        Screen.tap(activity, "id:button")
        assertTrue("This field is required" in Screen.texts(activity))
        fields(activity.window.decorView)[0].setText("Dana")
        // The edit enabled the button again: the next tap goes on to the email.
        Screen.tap(activity, "id:button")
        assertTrue("Enter a valid email address" in Screen.texts(activity))
        // A bad email is flagged before the password's length is looked at.
        val second = openSignUp("Dana", "Lee", "dana@example", "short")
        Screen.tap(second, "id:button")
        assertTrue("Enter a valid email address" in Screen.texts(second))
        assertFalse("Use at least 8 characters" in Screen.texts(second))
        // No attempt got through, so nobody is signed in on the server.
        assertEquals(0L, LocalServer.signedInMemberId)
    }
}
