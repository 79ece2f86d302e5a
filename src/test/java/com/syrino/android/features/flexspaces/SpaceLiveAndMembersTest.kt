/*
 * Three Robolectric classes: a live meeting in space 10 reached from its header, the drawer's
 * Members row, and the promo card's Join behind a feature flag. The live tests read the intent the
 * main activity started through Robolectric's shadow instead of running the broadcast screen.
 */
package com.syrino.android.features.flexspaces

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpaceHeaderLiveTest {
    /**
     * Clears every live meeting after each test so none shows in a later test's header.
     */
    @After
    fun restore() = LocalServer.liveMeetings.clear()

    private fun openLiveBookClub(): com.syrino.android.contexts.MainActivity {
        val activity = Screen.start()
        // Created after the activity starts but before Book Club opens, so the header shows it as
        // "Live: Book talk".
        LocalServer.createLiveMeeting(10, "Book talk", false, false)
        Screen.tap(activity, "Menu")
        Screen.tap(activity, "Book Club")
        return activity
    }

    @Test
    fun aBroadcastLiveInTheSpaceOpensFromItsHeader() {
        val activity = openLiveBookClub()
        assertTrue(Screen.tap(activity, "Live: Book talk"))
        val started = shadowOf(activity).nextStartedActivity
        // The default of 0 makes a missing extra fail the comparison.
        assertEquals(10L, started.getLongExtra(LiveBroadcastActivity.EXTRA_SPACE_ID, 0))
        assertTrue(started.getBooleanExtra(LiveBroadcastActivity.EXTRA_IS_CASTER, false))
    }

    @Test
    fun aSpaceThatCantLoadOpensTheBroadcastInTheNetwork() {
        val activity = openLiveBookClub()
        // With space 10 gone the space can't load, and the broadcast opens with the network's id
        // instead; the finally restores the space.
        val club = LocalServer.spaces.remove(10L)!!
        try {
            assertTrue(Screen.tap(activity, "Live: Book talk"))
        } finally {
            LocalServer.spaces[10L] = club
        }
        assertEquals(LocalServer.networkId, shadowOf(activity).nextStartedActivity.getLongExtra(LiveBroadcastActivity.EXTRA_SPACE_ID, 0))
    }
}

@RunWith(RobolectricTestRunner::class)
class DrawerMembersTest {
    @Test
    fun theDrawersMembersRowListsTheNetworksMembers() {
        val activity = Screen.start()
        Screen.tap(activity, "Menu")
        assertTrue(Screen.tap(activity, "Members"))
        assertTrue(FragmentNavigator.currentFragment !is com.syrino.android.features.drawer.pages.NavigationDrawerFragment)
        assertTrue(Screen.texts(activity).contains("Casey Nguyen"))
    }
}

@RunWith(RobolectricTestRunner::class)
class PromoCardCallToActionFlowsTest {
    @Test
    fun withTheFlagOnTheCardsJoinJoins() {
        LocalServer.featureFlags.add("cta_navigation_flows")
        // Member 1 is taken out of space 11 so Hiking shows its promo card; the finally drops the
        // flag and the join again so later tests don't see them.
        LocalServer.space(11).memberIds.remove(1L)
        try {
            val activity = Screen.start()
            Screen.tap(activity, "Menu")
            Screen.tap(activity, "Events")
            Screen.tap(activity, "Hiking")
            assertTrue(Screen.tap(activity, "Join Space"))
            assertTrue(1L in LocalServer.space(11).memberIds)
        } finally {
            LocalServer.featureFlags.remove("cta_navigation_flows")
            LocalServer.space(11).memberIds.remove(1L)
        }
    }
}
