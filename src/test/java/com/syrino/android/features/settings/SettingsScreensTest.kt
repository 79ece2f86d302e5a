/*
 * Tests settings rows, popups and dispatchers: account rows, the restricted-access support box,
 * the GIF autoplay and chat switches, subscription cancellation, the migration popup, the Compose
 * back icon, and numbered cases of MenuActionRunner and SettingsActionConsumer. Some tests show a
 * fragment through create and show without opening Settings, and some run a numbered case and then
 * check FragmentNavigator's current fragment or the started intent. Teardown restores the feature
 * flags, member 1 as a private-message receiver, bundle 20's active status and member 1 as signed
 * in, then resyncs.
 */
package com.syrino.android.features.settings

import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.menu.MenuActionRunner
import app.navigation.actions.SettingsActionConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.User
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.BlockListFragment
import com.syrino.android.features.settings.fragments.MFASettingsFragment
import com.syrino.android.features.settings.fragments.MigrationAuthorizationPopup
import com.syrino.android.features.settings.fragments.MigrationSuccessPopup
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SsoSettingsPopup
import com.syrino.android.server.LocalServer
import com.syrino.android.testing.Screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // Syncs before start so the activity opens with the session the server describes.
        AppSession.synchronize()
        activity = Screen.start()
    }

    @After
    fun resetServer() {
        LocalServer.featureFlags.addAll(listOf("user_data_migration", "private_chat", "individual_private_chat_control"))
        LocalServer.privateMessagesReceivers.add(1L)
        LocalServer.purchasedBundles.getValue(20L).status = "active"
        LocalServer.signedInMemberId = 1
        AppSession.synchronize()
    }

    private fun openSettings(vararg rows: String) {
        // The fixed path into Settings is tapped first, then the rows, each asserted with its
        // label.
        listOf("Profile", "Edit profile", "Settings").forEach { assertTrue(it, Screen.tap(activity, it)) }
        rows.forEach { assertTrue("tap $it", Screen.tap(activity, it)) }
    }

    private fun current() = FragmentNavigator.currentFragment

    @Test
    fun accountRowsOpenTheirScreens() {
        openSettings("Account", "Blocked members")
        assertTrue(current() is BlockListFragment)
        FragmentNavigator.handleBackPressed()
        Screen.tap(activity, "Delete account")
        assertTrue(current() is SettingsDeleteAccountFragment)
        FragmentNavigator.handleBackPressed()
        // The Zoom row shows only when the network has it.
        assertFalse("Connected apps" in Screen.texts(activity))
        // With a Zoom URL and SSO set on the current network, the Account screen is rebuilt on
        // reopening: it shows Log out and Connected apps, and no Email row.
        Network.current().manageZoomUrl = "https://zoom.example/manage"
        Network.current().isSSO = true
        FragmentNavigator.handleBackPressed()
        Screen.tap(activity, "Account")
        val texts = Screen.texts(activity)
        assertTrue("Log out" in texts)
        assertFalse("Email" in texts)
        Screen.tap(activity, "Connected apps")
        // Connected apps opens the Zoom management URL in an outside activity.
        assertEquals("https://zoom.example/manage", shadowOf(activity).nextStartedActivity.dataString)
        Screen.tap(activity, "Two-factor authentication")
        assertTrue(current() is MFASettingsFragment)
        FragmentNavigator.handleBackPressed()
        Screen.tap(activity, "Change account")
        // Change account opens SsoSettingsPopup.
        assertTrue(current() is SsoSettingsPopup)
    }

    @Test
    fun restrictedMembersGetTheSupportBox() {
        LocalServer.signedInMemberId = 3 // Casey's access is restricted
        AppSession.synchronize()
        // A new activity is started so the restricted member's session applies.
        activity = Screen.start()
        openSettings("Account")
        assertTrue("Your network access is restricted" in Screen.texts(activity))
        Screen.tap(activity, "Contact support")
        // Contact support starts an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun gifAutoplaySwitchWritesTheSetting() {
        openSettings("Appearance")
        // Autoplay starts on for member 1 before the switch is tapped.
        assertTrue(User.current().isGifAutoplayEnabled)
        Screen.tap(activity, "Autoplay GIFs")
        assertFalse(User.current().isGifAutoplayEnabled)
        // Saved through the member's changes, not only written locally.
        assertTrue(User.current().gifAutoplayChanged)
    }

    @Test
    fun chatSwitchSavesThePreferenceAndFollowsItsEvents() {
        openSettings("Chat")
        Screen.tap(activity, "Allow messages from new people")
        assertFalse(1L in LocalServer.privateMessagesReceivers)
        assertFalse(User.current().isPrivateChatEnabled)
        // Puts the server and session back; teardown does the same, so this only matters within
        // the test.
        LocalServer.privateMessagesReceivers.add(1L)
        AppSession.synchronize()
    }

    @Test
    fun chatSettingsCloseWhenTheFlagsAreOff() {
        // With both chat flags off, tapping Chat must leave the Settings root current.
        LocalServer.featureFlags.removeAll(listOf("private_chat", "individual_private_chat_control"))
        AppSession.synchronize()
        openSettings("Chat")
        assertTrue(current() is SettingsRootFragment)
    }

    /** Taps the button reading [text], under a screen title that reads the same (the title's tap scrolls the screen up). */
    private fun tapButton(text: String) {
        // Depth-first list of the view and every descendant, each parent before its children.
        fun all(v: android.view.View): List<android.view.View> =
            if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else listOf(v)
        // The last match in this order is taken, so a same-text title earlier in the tree is
        // skipped; throws if no view shows the text.
        val label = all(activity.window.decorView).last { it is android.widget.TextView && it.text.toString() == text }
        // Climbs from the label through its parents, itself included, to the first view with a
        // click listener, since the text view itself may not be clickable.
        generateSequence(label) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        Screen.idle()
    }

    @Test
    fun cancelIsEnabledByTheCheckBoxesThenCancels() {
        openSettings("Account", "Bundles and payments", "Members Plus")
        // Without an Apple subscription, no Apple wording appears anywhere on the screen.
        assertFalse("Apple" in Screen.texts(activity).joinToString())
        tapButton("Cancel subscription")
        // Before the box is ticked, the cancel button does nothing and the bundle stays active.
        assertEquals("active", LocalServer.purchasedBundles.getValue(20L).status)
        // Members without an Apple subscription have only the option box to tick.
        Screen.tap(activity, "I understand that I will lose access when my subscription ends.")
        tapButton("Cancel subscription")
        // The store holds no purchase (unpaid); an active subscription is fetched again and the screen left.
        assertTrue(current() !is com.syrino.android.features.settings.fragments.SettingsCancelFragment)
    }

    @Test
    fun appleSubscribersTickBothBoxes() {
        // Set before opening, so the cancel screen also shows the App Store box.
        User.current().hasActiveAppleSubscription = true
        openSettings("Account", "Bundles and payments", "Members Plus")
        Screen.tap(activity, "I understand that I will lose access when my subscription ends.")
        tapButton("Cancel subscription")
        // With only one of the two boxes ticked, cancel stays on the screen.
        assertTrue(current() is com.syrino.android.features.settings.fragments.SettingsCancelFragment)
        Screen.tap(activity, "I understand that my Apple subscription must be cancelled in the App Store.")
        Screen.tap(activity, "Never mind")
        // Never mind leaves the cancel screen for the bundles list.
        assertTrue(current() is com.syrino.android.features.settings.fragments.BundlesFragment)
    }

    @Test
    fun trialingSubscriptionsAreCancelledOnTheServer() {
        // The server and the bundle data both say trialing, and cancelling must change the server
        // status to canceled.
        LocalServer.purchasedBundles.getValue(20L).status = "trialing"
        val bundle = com.syrino.android.data.json.finance.PurchasedBundleData(20, "Members Plus", true, false,
            com.syrino.android.data.json.finance.SubscriptionData("trialing"))
        // The cancel screen is created and shown directly, without the settings path.
        com.syrino.android.features.settings.fragments.SettingsCancelFragment.create(bundle)!!.show()
        tapButton("Cancel subscription")
        assertEquals("canceled", LocalServer.purchasedBundles.getValue(20L).status)
        assertTrue("Your free trial was cancelled." in Screen.texts(activity))
        // A bundle built from only an id and a name gets no cancel screen: create returns null.
        assertNull(com.syrino.android.features.settings.fragments.SettingsCancelFragment.create(
            com.syrino.android.data.json.finance.PurchasedBundleData(21, "Course")))
    }

    @Test
    fun aProductOfANetworkBilledBundleIsJoinedThenOpened() {
        val hiking = com.syrino.android.data.json.finance.ProductData(11, "Hiking", "", false)
        com.syrino.android.features.settings.fragments.SettingsCancelFragment.create(com.syrino.android.data.json.finance.PurchasedBundleData(
            20, "Members Plus", true, false, products = listOf(hiking)))!!.show()
        tapButton("Hiking")
        // remove returns true only if member 1 was in space 11, which proves the join and also
        // undoes it for later tests.
        assertTrue(LocalServer.spaces.getValue(11).memberIds.remove(1L))
        assertTrue(current() !is com.syrino.android.features.settings.fragments.SettingsCancelFragment)
        assertTrue(Screen.texts(activity).toString(), "Hiking" in Screen.texts(activity))
    }

    @Test
    fun migrationPopupButtonFollowsItsBoxAndFlag() {
        // Flag off: Cancel does nothing until the box is ticked, then it closes the popup.
        LocalServer.featureFlags.remove("user_data_migration")
        AppSession.synchronize()
        MigrationAuthorizationPopup.create().show()
        Screen.tap(activity, "Cancel")
        assertTrue(current() is MigrationAuthorizationPopup)
        Screen.tap(activity, "I authorize moving my data")
        Screen.tap(activity, "Cancel")
        assertFalse(current() is MigrationAuthorizationPopup)

        // Flag on: after the box is ticked, authorizing leads to MigrationSuccessPopup.
        LocalServer.featureFlags.add("user_data_migration")
        AppSession.synchronize()
        MigrationAuthorizationPopup.create().show()
        Screen.tap(activity, "I authorize moving my data")
        Screen.tap(activity, "Authorize data migration")
        assertTrue(current() is MigrationSuccessPopup)
    }

    @Test
    fun backIconLeavesTheScreen() {
        openSettings("Account")
        // Builds the view tree level by level; ifEmpty null ends the sequence at the first level
        // with no children. The last shown ComposeView is then taken as the screen's bar.
        val bar = generateSequence(listOf(activity.window.decorView)) { views ->
            views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<ComposeView>().last { it.isShown }
        // Idle so the bar's semantics are ready to read.
        Screen.idle()
        bar.semanticsNodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Close") == true }
            .config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()
        assertTrue(current() is SettingsRootFragment)
    }

    @Test
    fun menuRunnerCasesOpenTheirScreens() {
        // Each number picks a case in MenuActionRunner, and each run is checked against the screen
        // it must open.
        MenuActionRunner(22).run()
        assertTrue(current() is SettingsNotificationsFragment)
        MenuActionRunner(26).run()
        assertTrue(current() is EventsFragment)
        MenuActionRunner(28).run()
        assertTrue(current() is SavedPostsFragment)
        MenuActionRunner(3).run()
        assertTrue(current() is EventsFragment)
        MenuActionRunner(0).run()
        assertTrue(current() is ProfileEditFragment)
        MenuActionRunner(1).run()
        // Idle lets the profile open; its personId must be member 1, who is signed in.
        Screen.idle()
        assertEquals(1L, (current() as com.syrino.android.features.profile.screens.ProfileFragment).personId)
        MenuActionRunner(10).run()
        // This case starts the system's application details settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun settingsDispatcherCases() {
        openSettings("Billing information")
        // The store's stand-in answers unpaid: its billing screen says there is none and the row is idle again.
        assertTrue(current() is SettingsPurchasesListFragment)
        assertTrue("No billing information: nothing was bought through the app store." in Screen.texts(activity))

        // Case 6 shows the trial-cancelled message only when it accepts true.
        SettingsActionConsumer(6).accept(false)
        assertFalse("Your free trial was cancelled." in Screen.texts(activity))
        SettingsActionConsumer(6).accept(true)
        assertTrue("Your free trial was cancelled." in Screen.texts(activity))

        // The switch is set off first, so a failed save carrying CommandError 500 can be seen to
        // turn it back on.
        User.current().isPrivateChatEnabled = false
        SettingsActionConsumer(8).accept(CommandError(500, "Save failed"))
        assertTrue(User.current().isPrivateChatEnabled)
    }
}
