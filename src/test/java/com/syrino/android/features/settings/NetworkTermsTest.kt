/*
 * Checks the Network terms row under Feedback and info. The row opens LocalServer's
 * networkTermsUrl in an outside activity, and a blank URL hides the row entirely. The URL is
 * captured when the test object is built and restored after each test, because one test overwrites
 * it.
 */
package com.syrino.android.features.settings

import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MainActivity
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetworkTermsTest {
    private val terms = LocalServer.networkTermsUrl

    /**
     * Syncs before starting so the screens are built from the current server state, including any
     * terms URL the test just set.
     */
    private fun openInfo(): MainActivity {
        AppSession.synchronize()
        val activity = Screen.start()
        listOf("Profile", "Edit profile", "Settings", "Feedback and info").forEach { assertTrue(it, Screen.tap(activity, it)) }
        return activity
    }

    @After
    fun restore() {
        LocalServer.networkTermsUrl = terms
    }

    @Test
    fun networkTermsOpenTheNetworksPage() {
        val activity = openInfo()
        assertTrue(Screen.tap(activity, "Network terms"))
        // Robolectric records the started intent instead of launching it; its data must be the
        // captured terms URL.
        assertEquals(terms, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aNetworkWithoutTermsHasNoRow() {
        // A single space rather than an empty string shows that whitespace alone counts as no
        // terms.
        LocalServer.networkTermsUrl = " "
        assertFalse("Network terms" in Screen.texts(openInfo()))
    }
}
