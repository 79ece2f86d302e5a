/*
 * Checks that on a single sign-on network, tapping either name in the profile editor shows the SSO
 * notice instead of editing it, while the mini bio still takes typing. isSSO is set on the shared
 * current network and cleared in finally, so other tests see an ordinary network.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileEditSsoNamesTest {
    @Test
    fun onASingleSignOnNetworkTheNamesOpenTheSsoEditorInsteadOfBeingEdited() {
        val activity = Screen.start()
        Network.current().isSSO = true
        try {
            Screen.tap(activity, "Profile")
            Screen.tap(activity, "Edit profile")
            val sso = "Your profile is edited with your network’s sign-in."
            for (name in listOf("Avery", "Stone")) {
                assertTrue(Screen.tap(activity, name))
                assertTrue(Screen.texts(activity).contains(sso))
                Screen.tap(activity, "OK")
                // OK must close the notice before the next name is tried.
                assertFalse(Screen.texts(activity).contains(sso))
            }
            // The mini bio is still the member's own to edit.
            assertTrue(Screen.type(activity, "Mini bio", "Reader"))
            // Exactly two matching texts, one per name field, show that neither the taps nor the
            // typing changed the names.
            assertEquals(2, Screen.texts(activity).count { it == "Avery" || it == "Stone" })
        } finally {
            Network.current().isSSO = false
        }
    }
}
