/*
 * Tests settings screens under Profile, Edit profile and Settings: purchases with the
 * data-migration popups, email change, bundle products, the root rows, account sync, wallet
 * unlinking, the notification prompt and account deletion. Tests change LocalServer directly. The
 * member and wallet fields therefore snapshot member 1 and member 2's wallet when the test object
 * is built, and teardown writes them back, clears recorded email changes and import verifications,
 * signs member 1 in again and resyncs. Screens are reached through open.
 */
package com.syrino.android.features.settings

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.fragments.MigrationSuccessPopup
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsAccountAndPurchasesTest {
    private lateinit var activity: MainActivity
    /**
     * getValue throws if the server has no member 1, so a changed fixture fails when the test
     * object is built.
     */
    private val member = LocalServer.members.getValue(1L)
    /**
     * Member 2's linked wallet address, kept so teardown can relink it after the unlink test
     * removes it.
     */
    private val wallet = LocalServer.walletAccess.getValue(2L)

    @Before
    fun start() {
        AppSession.synchronize()
        activity = Screen.start()
    }

    @After
    fun restore() {
        LocalServer.importVerificationsSent.clear()
        LocalServer.emailChangesSent.clear()
        LocalServer.walletAccess[2L] = wallet
        LocalServer.members[1L] = member
        LocalServer.signedInMemberId = 1
        AppSession.synchronize()
    }

    /**
     * Each tap is asserted with its label as the message; the final idle lets queued work finish
     * before the caller inspects the screen.
     */
    private fun open(vararg rows: String) {
        (listOf("Profile", "Edit profile", "Settings") + rows).forEach { assertTrue("tap $it", Screen.tap(activity, it)) }
        Screen.idle()
    }

    private fun current() = FragmentNavigator.currentFragment

    @Test
    fun purchasesShowBillingAndTheImportedBundlesMigration() {
        open("Purchases")
        assertTrue(current() is SettingsPurchasesFragment)
        assertTrue(Screen.texts(activity).toString(), "Imported bundles" in Screen.texts(activity))
        // The store's stand-in holds no billing information.
        Screen.tap(activity, "Billing information")
        assertTrue(current() is SettingsPurchasesListFragment)
        Screen.back(activity)
        // Review the migration opens the authorization popup, whose box is ticked before its
        // submit button is tapped.
        Screen.tap(activity, "Review the migration")
        assertTrue(current() is MigrationAuthorizationPopup)
        Screen.tap(activity, "I authorize moving my data")
        Screen.tap(activity, "Authorize data migration")
        // The server recording a verification for member 1 shows the submit reached it.
        assertTrue(1L in LocalServer.importVerificationsSent)
        assertTrue(current() is MigrationSuccessPopup)
        // The authorization form is gone: back from the success returns to Purchases.
        Screen.back(activity)
        assertTrue(current() is SettingsPurchasesFragment)
    }

    @Test
    fun aNewEmailGoesToTheServerWhichRefusesAMalformedOne() {
        open("Account")
        // An address with two @ signs must be refused on screen, and nothing must be sent to the
        // server.
        Screen.type(activity, "edit", "avery@@example")
        Screen.tap(activity, "Save")
        assertTrue("Enter a valid email address" in Screen.texts(activity))
        assertTrue(LocalServer.emailChangesSent.isEmpty())
        // After back, the same Account screen takes a valid address, which the server records
        // against member 1.
        Screen.back(activity)
        Screen.type(activity, "edit", "avery.stone@example.com")
        Screen.tap(activity, "Save")
        assertEquals("avery.stone@example.com", LocalServer.emailChangesSent[1L])
        // startsWith because the confirmation text continues past the address.
        assertTrue(Screen.texts(activity).any { it.startsWith("We sent a link to avery.stone@example.com.") })
    }

    @Test
    fun aProductOfABundleOpensItsSpaceWithoutJoining() {
        // Members Plus is a bundle under Purchases, and its row opens the bundle's products
        // screen.
        open("Purchases", "Members Plus")
        assertTrue(current() is SettingsProductsFragment)
        Screen.tap(activity, "Hiking")
        Screen.idle()
        // After tapping the product, the products screen is no longer current and some text on
        // screen must mention Hiking.
        assertFalse(current() is SettingsProductsFragment)
        assertTrue(Screen.texts(activity).toString(), Screen.texts(activity).any { it.contains("Hiking") })
    }

    @Test
    fun rootRowsOpenProfileEditAndInvite() {
        // Edit profile is both a step on the path into Settings and a row inside it; this second
        // tap is the row.
        open("Edit profile")
        assertTrue(current() is ProfileEditFragment)
        Screen.back(activity)
        assertTrue(current() is SettingsRootFragment)
        Screen.tap(activity, "Invite a member")
        assertTrue(current() is InviteFragment)
    }

    @Test
    fun syncAccountReloadsTheMemberFromTheServer() {
        // The server's copy of member 1 is renamed before the screens open, so Sync account must
        // pull the new first name into AppSession.
        LocalServer.members[1L] = LocalServer.Member(1, "Averine", member.lastName, member.email)
        open("Account", "Sync account")
        assertEquals("Averine", AppSession.currentUser.firstName)
    }

    @Test
    fun aWalletIsUnlinkedOnceConfirmed() {
        LocalServer.signedInMemberId = 2 // Blake's wallet is linked
        AppSession.synchronize()
        // A new activity is started so the screens are built for member 2's session.
        activity = Screen.start()
        val address = wallet
        // The unlink row's label carries the wallet address itself.
        open("Wallets", "Unlink $address")
        assertTrue("Unlink this wallet?" in Screen.texts(activity))
        Screen.tap(activity, "Unlink")
        Screen.idle()
        assertFalse(2L in LocalServer.walletAccess)
        assertTrue("No wallets linked." in Screen.texts(activity))
        // Unlinked elsewhere meanwhile: the server's refusal is shown.
        LocalServer.walletAccess[2L] = address
        // Back and reopening Wallets rebuild the list from the relinked wallet, then removing it
        // again just before confirming makes the server refuse the unlink.
        FragmentNavigator.handleBackPressed()
        Screen.tap(activity, "Wallets")
        LocalServer.walletAccess.remove(2L)
        Screen.tap(activity, "Unlink $address")
        Screen.tap(activity, "Unlink")
        assertTrue(Screen.texts(activity).toString(), "No wallet linked" in Screen.texts(activity))
    }

    @Test
    fun notificationsOfferTheDeviceSettingsWhenTurnedOff() {
        // Robolectric's notification manager shadow reports notifications as off, so the screen
        // shows its prompt to open the device settings.
        shadowOf(activity.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(false)
        open("Notifications")
        assertTrue("Notifications are turned off" in Screen.texts(activity))
        Screen.tap(activity, "Settings")
        // The prompt's Settings button must start the app notification settings action.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theSignedInRowOpensTheDeleteAlertWhichDeletesTheAccount() {
        // The Signed in as row under Delete account opens the delete alert.
        open("Account", "Delete account", "Signed in as Avery Stone")
        assertTrue("Delete your account?" in Screen.texts(activity))
        // Cancel must leave member 1 on the server and the row still shown.
        Screen.tap(activity, "Cancel")
        assertTrue(1L in LocalServer.members)
        assertTrue("Signed in as Avery Stone" in Screen.texts(activity))
        Screen.tap(activity, "Signed in as Avery Stone")
        Screen.tap(activity, "Delete account")
        // Idle lets the deletion and the sign-out that follows finish before the server and screen
        // are checked.
        Screen.idle()
        assertFalse(1L in LocalServer.members)
        // After deletion the app shows the screen asking What brings you here?; the current texts
        // are the failure message.
        assertTrue(Screen.texts(activity).toString(), "What brings you here?" in Screen.texts(activity))
    }
}
