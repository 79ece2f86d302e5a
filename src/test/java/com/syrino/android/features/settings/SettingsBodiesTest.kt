/*
 * Tests the contents and actions of settings screens: per-space notification switches, the longer
 * list of spaces, private responses, wallets, deactivation, blocked members, leaving the network
 * and billing information. Several tests set LocalServer.signedInMemberId to 0 so the server
 * refuses with Nobody is signed in. Teardown therefore signs member 1 in again and undoes each
 * server change the tests make: member 1's place in space 10, silenced spaces, private responders,
 * deactivations and member 1's wallet.
 */
package com.syrino.android.features.settings

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings screens reached from Profile; Edit profile; Settings show what their code builds. */
@RunWith(RobolectricTestRunner::class)
class SettingsBodiesTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Screen.start()
    }

    @After
    fun resetServer() {
        LocalServer.signedInMemberId = 1L
        // Deactivation removes member 1 from space 10, so membership is put back.
        LocalServer.spaces.getValue(10L).memberIds.add(1L)
        LocalServer.silencedSpaces.clear()
        // The private responses tests take member 1 out of this set.
        LocalServer.privateResponders.add(1L)
        LocalServer.deactivatedMembers.clear()
        // The wallets test links a wallet for member 1; removing it lets the next test start with
        // none.
        LocalServer.walletAccess.remove(1L)
    }

    private fun open(vararg rows: String) {
        // The spread puts the extra rows after the fixed path into Settings; each tap is asserted
        // with its label.
        listOf("Profile", "Edit profile", "Settings", *rows).forEach { assertTrue("tap $it", Screen.tap(activity, it)) }
    }

    private fun current() = FragmentNavigator.currentFragment

    @Test
    fun notificationsListTheSpacesSwitchesAndSaveAFlip() {
        open("Notifications")
        assertTrue("Book Club" in Screen.texts(activity))
        Screen.tap(activity, "Book Club")
        // Tapping the space's row flips its switch, and the server then holds space 10 as silenced
        // for member 1.
        assertEquals(setOf(10L), LocalServer.silencedSpaces[1L])
        // Once saved, the space keeps it (SpaceNotificationAction).
        val club = com.syrino.android.app.models.spaces.Spaces.get(10L) as com.syrino.android.app.models.spaces.api.SolmeBex
        // The local space 10 is read too, to check the saved switch also reached it.
        assertFalse(club.receiveNotifications)
        Screen.tap(activity, "Book Club")
        assertEquals(emptySet<Long>(), LocalServer.silencedSpaces[1L])
        assertTrue(club.receiveNotifications)
        // A refused save (SpaceIdErrorConsumer 3) leaves the server's setting and the space's as they were.
        LocalServer.signedInMemberId = 0
        Screen.tap(activity, "Book Club")
        assertEquals(emptySet<Long>(), LocalServer.silencedSpaces[1L])
        assertTrue(club.receiveNotifications)
    }

    @Test
    fun notificationsOfManySpacesOfferMoreAndAFailedFetchIsTold() {
        (20L..25L).forEach { LocalServer.spaces[it] = LocalServer.Space(it, "Space $it", "circle", 2, mutableSetOf(1L)) }
        // The try/finally removes the extra spaces even when an assertion fails, since teardown
        // does not remove them.
        try {
            open("Notifications")
            assertEquals(listOf("Book Club", "Space 20", "Space 21", "Space 22", "Space 23"), Screen.texts(activity).filter { it == "Book Club" || it.startsWith("Space ") })
            Screen.tap(activity, "See more")
            assertTrue(current() is SettingsNotificationsListFragment)
            // The full list reaches Space 25 and offers no further See more.
            assertTrue("Space 25" in Screen.texts(activity))
            assertFalse("See more" in Screen.texts(activity))
        } finally {
            (20L..25L).forEach { LocalServer.spaces.remove(it) }
        }
        // One back leaves the full list and the second leaves the notifications screen, so
        // Notifications can be opened again.
        FragmentNavigator.handleBackPressed()
        FragmentNavigator.handleBackPressed()
        // With nobody signed in, fetching the spaces fails and its error is shown.
        LocalServer.signedInMemberId = 0
        Screen.tap(activity, "Notifications")
        assertTrue("Nobody is signed in" in Screen.texts(activity))
    }

    @Test
    fun privateResponsesSaveTheSwitchAndLeave() {
        open("Private responses")
        // Switching off and saving removes member 1 from privateResponders, returns to the root
        // and shows a confirmation.
        Screen.tap(activity, "Allow private responses")
        Screen.tap(activity, "Save")
        assertFalse(1L in LocalServer.privateResponders)
        assertTrue(current() is SettingsRootFragment)
        assertTrue("Preference saved" in Screen.texts(activity))
    }

    @Test
    fun aRefusedPrivateResponsesSaveIsShownAndCanBeTriedAgain() {
        open("Private responses")
        // Kept so its model can be read after the refused save.
        val screen = current() as SettingsPrivateResponsesFragment
        LocalServer.signedInMemberId = 0
        Screen.tap(activity, "Save")
        assertTrue("Nobody is signed in" in Screen.texts(activity))
        // The refused save must clear loading, so Save can be tapped again.
        assertFalse(screen.model.isLoading.value)
        // Dismisses the error dialog; !! fails if none is showing.
        Screen.dialog()!!.dismiss()
        LocalServer.signedInMemberId = 1
        Screen.tap(activity, "Save")
        assertTrue(current() is SettingsRootFragment)
    }

    @Test
    fun walletsListTheMembersWalletOrNone() {
        open("Wallets")
        assertTrue("No wallets linked." in Screen.texts(activity))
        FragmentNavigator.handleBackPressed()
        // The wallet is linked after the screen was first shown, so reopening Wallets must fetch
        // it again.
        LocalServer.walletAccess[1L] = "0x" + "ab".repeat(20)
        Screen.tap(activity, "Wallets")
        // The row shows the address followed by the wallet type in parentheses.
        assertTrue("0x${"ab".repeat(20)} (WALLET_CONNECT)" in Screen.texts(activity))
    }

    @Test
    fun deactivatingLeavesTheNetworkAndSignsOut() {
        open("Deactivate account")
        assertTrue(current() is SettingsLeaveFragment)
        assertTrue("You will leave Syrino Community and lose access to its spaces." in Screen.texts(activity))
        Screen.tap(activity, "Deactivate")
        assertTrue(1L in LocalServer.deactivatedMembers)
        // Deactivating also drops member 1 from space 10 and signs out on the server.
        assertFalse(1L in LocalServer.space(10L).memberIds)
        assertEquals(0L, LocalServer.signedInMemberId)
    }

    @Test
    fun blockedMembersAreListedAndLeavingTheNetworkSignsOut() {
        // Member 2 is blocked before the list opens and unblocked right after, since teardown does
        // not clear blacklists.
        LocalServer.blacklist(2L, true)
        open("Account", "Blocked members")
        assertTrue("Blake Rivera" in Screen.texts(activity))
        LocalServer.blacklist(2L, false)
        Screen.back(activity)
        Screen.tap(activity, "Leave network")
        assertTrue("You will leave Syrino Community and lose access to its spaces." in Screen.texts(activity))
        // The Leave network screen's confirm button is tapped by view id instead of by label.
        Screen.tap(activity, "id:button")
        assertTrue(1L in LocalServer.deactivatedMembers)
        assertEquals(0L, LocalServer.signedInMemberId)
    }

    @Test
    fun deactivationOffersDeleteAndCancelAndARefusalLeaves() {
        // The deactivate screen offers Delete account as well.
        open("Deactivate account", "Delete account")
        assertTrue(current() is SettingsDeleteAccountFragment)
        FragmentNavigator.handleBackPressed()
        // Cancel on the deactivate screen returns to the Settings root.
        Screen.tap(activity, "Cancel")
        assertTrue(current() is SettingsRootFragment)
        Screen.tap(activity, "Deactivate account")
        LocalServer.signedInMemberId = 0
        // The refused deactivation shows the error and leaves the Settings root current.
        Screen.tap(activity, "Deactivate")
        assertTrue("Nobody is signed in" in Screen.texts(activity))
        assertTrue(current() is SettingsRootFragment)
    }

    @Test
    fun billingInformationSaysThereIsNone() {
        open("Billing information")
        val texts = Screen.texts(activity)
        assertTrue("No billing information: nothing was bought through the app store." in texts)
        // This text must not show, which tells the no-billing message apart from an empty
        // purchases list.
        assertFalse("No purchases yet." in texts)
    }
}
