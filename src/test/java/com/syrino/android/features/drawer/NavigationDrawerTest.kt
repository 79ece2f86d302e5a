/*
 * Checks the bottom tabs, the drawer's quick links and space list, the header's network-switch
 * badge, and navigation to space management. Most checks tap labels and read the screen texts. The
 * badge count lives in IndicatorsRepository and is set directly, and resetBadge puts it back to
 * zero after each test. Navigation commands report through their own callbacks, so the management
 * test checks both the error path and the success path without tapping.
 */
package com.syrino.android.features.drawer

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.sendNavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationDrawerTest {
    @After
    fun resetBadge() {
        IndicatorsRepository.switchNetworkIndicatorCount = 0
    }

    @Test
    fun tabsAndDrawerQuickLinksOpenTheirScreens() {
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "Profile"))
        assertTrue(Screen.texts(activity).contains("Profile"))
        assertTrue(Screen.tap(activity, "Menu"))
        val drawer = Screen.texts(activity)
        // The drawer's texts are the failure message, so a missing entry shows what the drawer did
        // hold.
        assertTrue(drawer.toString(), drawer.containsAll(listOf("Syrino Community", "Feed", "Network home", "Book Club")))
        assertFalse("spaces the member is not in stay out", drawer.contains("Hiking"))
        // The quick link closes the drawer and brings the home tab forward at the network's root.
        assertTrue(Screen.tap(activity, "Network home"))
        val home = Screen.texts(activity)
        assertTrue(home.toString(), home.contains("Syrino Community") && !home.contains("Network home"))
        assertTrue(Screen.tap(activity, "Menu"))
        assertTrue(Screen.tap(activity, "Feed"))
        assertTrue(Screen.texts(activity).contains("Feed"))
    }

    @Test
    fun headerShowsTheSwitchBadgeOnlyForAPositiveCount() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        // The badge shows as plain text, so "3" must be absent at count zero. The drawer is closed
        // and reopened after the count is set, so the header is drawn again with the new value.
        assertFalse(Screen.texts(activity).contains("3"))
        activity.onBackPressed()
        IndicatorsRepository.switchNetworkIndicatorCount = 3
        Screen.tap(activity, "Menu")
        assertTrue(Screen.texts(activity).contains("3"))
    }

    @Test
    fun spaceManagementShowsTheLoadedSpaceOrReportsTheError() {
        val activity = Screen.start()
        var error: CommandError? = null
        // Space 99 must reach onError with status 404. Space 10 must call onSuccess and then show
        // its management screen.
        NavigateToSpaceManagementSettings(99, onError = MNConsumer { error = it }).sendNavigationCommand()
        assertEquals(404, error?.status)
        var succeeded = false
        NavigateToSpaceManagementSettings(10, onSuccess = { succeeded = true }).sendNavigationCommand()
        assertTrue(succeeded)
        assertTrue(Screen.texts(activity).contains("Manage Book Club"))
    }
}
