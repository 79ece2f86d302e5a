/*
 * Checks back navigation over the tab screens. The first test shows a placeholder fragment over
 * the tabs, goes back, and checks that the single tab fragment is resumed and still answers taps
 * and navigation commands. The second test opens a space from the menu and goes back, expecting
 * the feed's texts and not the space's.
 */
package com.syrino.android.app.navigation

import androidx.lifecycle.Lifecycle
import com.syrino.android.app.navigation.commands.NavigateToSpaceManagementSettings
import com.syrino.android.app.navigation.commands.sendNavigationCommand
import com.syrino.android.testing.Screen
import com.syrino.android.ui.screens.PlaceholderFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackToTabsTest {
    @Test
    fun backFromAScreenOverTheTabsReturnsToWorkingTabs() {
        val activity = Screen.start()
        FragmentNavigator.showFragment(PlaceholderFragment.create("Over the tabs"))
        activity.onBackPressed()
        Screen.idle()
        // single() requires exactly one child fragment under the current one, and that tab must be
        // back in the RESUMED state.
        val tab = FragmentNavigator.currentFragment!!.childFragmentManager.fragments.single()
        assertEquals(Lifecycle.State.RESUMED, tab.lifecycle.currentState)
        assertTrue(Screen.tap(activity, "Chat"))
        // Space id 10 is the Book Club space, so its management screen title names it.
        NavigateToSpaceManagementSettings(10).sendNavigationCommand()
        assertTrue(Screen.texts(activity).contains("Manage Book Club"))
    }

    @Test
    fun backFromASpaceOpenedInTheHomeTabReturnsToTheFeed() {
        val activity = Screen.start()
        assertTrue(Screen.tap(activity, "Menu") && Screen.tap(activity, "Book Club"))
        Screen.back(activity)
        val texts = Screen.texts(activity)
        // The texts are passed as the failure message so a mismatch shows what was on screen.
        assertTrue(texts.toString(), "Sort and filter" in texts && "Member list" !in texts)
    }
}
