/*
 * Checks that the minimum password length enforced by sign-up comes from LocalServer's "android"
 * configuration, which is fetched during the splash. The test changes that configuration before
 * Screen.start so the splash picks it up. It then walks the chooser to sign-up and tries a
 * password just under the limit, then one at or over it. restore puts the default back on the
 * server and in AppConfig, and removes every member above id 3.
 */
package com.syrino.android.features.onboarding

import android.os.Looper
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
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

/** The splash asks the server for the app token, then for the app's settings with it: sign-up keeps the server's minimum password length. */
@RunWith(RobolectricTestRunner::class)
class AppConfigurationTest {
    /**
     * Read when the test class is instantiated, before the test changes the map, so restore has
     * the untouched settings.
     */
    private val defaults = LocalServer.configurations.getValue("android")

    @After
    fun restore() {
        LocalServer.configurations["android"] = defaults
        AppConfig.applyConfiguration(defaults)
        LocalServer.members.keys.filter { it > 3 }.forEach { LocalServer.members.remove(it) }
        LocalServer.signedInMemberId = 1
        AppSession.synchronize()
    }

    private fun pass(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * The four sign-up fields are addressed as "1" to "4", in order, with the last holding the
     * password.
     */
    private fun type(activity: com.syrino.android.contexts.MainActivity, password: String) =
        listOf("Dana", "Lee", "dana@example.com", password).forEachIndexed { i, text -> assertTrue(Screen.type(activity, "${i + 1}", text)) }

    @Test
    fun signUpTakesTheServersMinimumPasswordLength() {
        // Map plus pair returns a new map, so defaults itself stays unchanged.
        LocalServer.configurations["android"] = defaults + ("minimum_password_length" to "12")
        LocalServer.signedInMemberId = 0
        // Names and an email kept from an earlier sign-up would prefill the form.
        ExternalOnboarding.userCredentials.apply { firstName = null; lastName = null; email = null }
        val activity = Screen.start()
        pass(3000)
        listOf("Create your own network", "Skip", "Next").forEach { assertTrue(it, Screen.tap(activity, it)) }
        // "Trail-Mix-2" has 11 characters, one fewer than the configured 12, so sign-up is
        // refused.
        type(activity, "Trail-Mix-2")
        Screen.tap(activity, "id:button")
        pass(100)
        assertTrue("Use at least 12 characters" in Screen.texts(activity))
        assertEquals(0L, LocalServer.signedInMemberId)
        // "Trail-Mix-2024" has 14 characters, at least 12, so the member is created and signed in.
        type(activity, "Trail-Mix-2024")
        Screen.tap(activity, "id:button")
        pass(100)
        assertEquals("dana@example.com", LocalServer.members.getValue(LocalServer.signedInMemberId).email)
    }
}
