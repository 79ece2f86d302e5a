/*
 * Counts NavigationDrawerFragment instances in the activity's fragment manager. Menu must add
 * exactly one drawer and back must remove it. Once the network has the mobile_home_nav flag, Menu
 * must add none. The flag takes effect only after AppSession.synchronize, and restore removes it
 * and synchronizes again.
 */
package com.syrino.android.features.drawer

import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawerHostTest {
    @After
    fun restore() {
        LocalServer.featureFlags.remove("mobile_home_nav")
        AppSession.synchronize()
    }

    private fun drawers(activity: com.syrino.android.contexts.MainActivity) =
        activity.supportFragmentManager.fragments.count { it is NavigationDrawerFragment }

    @Test
    fun menuOpensTheDrawerHostsPageNoneWhileTheNetworkUsesHomeNavigation() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        assertEquals(1, drawers(activity))
        activity.onBackPressed()
        // Idling lets the fragment removal finish before the drawers are counted.
        Screen.idle()
        assertEquals(0, drawers(activity))

        LocalServer.featureFlags.add("mobile_home_nav")
        AppSession.synchronize()
        Screen.tap(activity, "Menu")
        assertEquals(0, drawers(activity))
    }
}
