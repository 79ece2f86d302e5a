package com.syrino.android.features.flexspaces

import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.sendNavigationCommand
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpaceScreenTest {
    @Test
    fun spaceFeedTabShowsTheSpacesPosts() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Book Club")
        val texts = Screen.texts(activity)
        assertTrue(texts.contains("Meeting moved to Thursday"))
        assertFalse(texts.contains("Space: Book Club"))
    }

    @Test
    fun networkHomeShowsTheNetworksFeed() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Network home")
        val texts = Screen.texts(activity)
        assertTrue(texts.contains("Syrino Community"))
        assertTrue(texts.contains("Welcome to the Book Club"))
    }

    @Test
    fun listTypesOfTheCommandsReachTheSpaceTabs() {
        Screen.start()
        NavigateToMembersDirectory(10, memberListType = SpaceMembersFragment.MemberListType.HOSTS).sendNavigationCommand()
        Screen.idle()
        val home = (FragmentNavigator.currentFragment as MainFragment).childFragmentManager.findFragmentById(R.id.tabContent) as MainContainerFragment
        val space = home.currentChildFragment as SolmeBexFragment
        assertEquals(SpaceMembersFragment.MemberListType.HOSTS, space.arguments!!.getSerializable("member_list_type"))
        // The space already shows: only its tab changes, to the event list asked for.
        var shown = false
        NavigateToEvents(10, { shown = true }, "past").sendNavigationCommand()
        Screen.idle()
        val events = space.childFragmentManager.findFragmentById(R.id.space_tab_content) as EventsFragment
        assertEquals("past", events.selectedChild)
        assertTrue(shown)
    }
}

@RunWith(RobolectricTestRunner::class)
class SpacePromoCardTest {
    private fun openHiking(): com.syrino.android.contexts.MainActivity {
        LocalServer.space(11).memberIds.remove(1L)
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Events")
        assertTrue(Screen.tap(activity, "Hiking"))
        return activity
    }

    @Test
    fun promoCardJoinsTheSpaceOrShowsItsAbout() {
        val activity = openHiking()
        assertTrue(Screen.tap(activity, "Join Space"))
        assertTrue(1L in LocalServer.space(11).memberIds)
        LocalServer.space(11).memberIds.remove(1L)
        assertTrue(Screen.tap(activity, "Learn More"))
        assertTrue(Screen.texts(activity).contains("About Hiking"))
    }

    @Test
    fun aFailedJoinShowsTheError() {
        val activity = openHiking()
        val hiking = LocalServer.spaces.remove(11L)!!
        try {
            assertTrue(Screen.tap(activity, "Join Space"))
            assertTrue(Screen.texts(activity).contains("Space not found"))
        } finally {
            LocalServer.spaces[11L] = hiking
        }
    }
}
