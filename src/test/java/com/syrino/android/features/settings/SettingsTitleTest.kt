package com.syrino.android.features.settings

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A settings screen's title text takes it back to its top (SwitchConsumer 25); a popup's title is only its heading. */
@RunWith(RobolectricTestRunner::class)
class SettingsTitleTest {
    @Test
    fun theTitleTextTakesASettingsScreenBackToItsTopButNotAPopups() {
        AppSession.synchronize()
        val activity = Screen.start()
        listOf("Profile", "Edit profile", "Settings").forEach { assertTrue("tap $it", Screen.tap(activity, it)) }
        val screen = FragmentNavigator.currentFragment!!.requireView()
        screen.scrollTo(0, 120)
        assertTrue(Screen.tap(activity, "Settings"))
        assertEquals(0, screen.scrollY)
        // Account's Log out popup (a single sign-on network's) is titled like its button: its title takes no tap from it.
        com.syrino.android.app.models.spaces.api.Network.current().isSSO = true
        listOf("Account", "Log out").forEach { assertTrue("tap $it", Screen.tap(activity, it)) }
        assertTrue(FragmentNavigator.currentFragment is com.syrino.android.features.settings.fragments.LogoutPopup)
        assertTrue(FragmentNavigator.currentFragment!!.requireView().findViewById<android.view.View>(com.syrino.android.R.id.title_text)?.hasOnClickListeners() != true)
        com.syrino.android.app.models.spaces.api.Network.current().isSSO = false
    }
}
