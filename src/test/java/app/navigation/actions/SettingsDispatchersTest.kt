/*
 * Drives the settings screens and the indexed SettingsActionConsumer2 dispatcher against the local
 * server. Most tests reach a screen through real taps on the Profile, Edit profile and Settings
 * path. Others build a consumer directly from a host object and an index and feed it a value, then
 * check the screen or the server. The bundle status, the signed-in member, the private-message
 * receivers and the privacy flag are shared state that some tests change. Those tests put the
 * state back themselves or through the @After hook.
 */
package app.navigation.actions

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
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

@RunWith(RobolectricTestRunner::class)
class SettingsDispatchersTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // The session is synchronized before the screen starts, so the first screen is built from
        // the server's current member.
        AppSession.synchronize()
        activity = Screen.start()
    }

    @After
    fun restore() {
        // The past-due test changes the status of bundle 20. @After runs even when a test fails,
        // so the next test always starts with an active bundle.
        LocalServer.purchasedBundles.getValue(20L).status = "active"
    }

    /**
     * Taps through the fixed path into the settings root, then through the given rows in order.
     * Every tap's Boolean result is asserted with the label as its message, so a missing row fails
     * at that step and names it.
     */
    private fun openSettings(vararg rows: String) {
        listOf("Profile", "Edit profile", "Settings").forEach { assertTrue(it, Screen.tap(activity, it)) }
        rows.forEach { assertTrue("tap $it", Screen.tap(activity, it)) }
    }

    @Test
    fun purchasesScreenListsSectionsAndOpensABundle() {
        openSettings("Purchases")
        // The cast throws if the last tap led anywhere other than the purchases screen.
        val purchases = FragmentNavigator.currentFragment as SettingsPurchasesFragment
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Upcoming charges" in texts && "Active subscriptions" in texts)
        // With no "See more", the summary showed no further page. With no "past due" text, the
        // warning box stays out while the bundle is active.
        assertFalse("See more" in texts)
        assertFalse(texts.any { it.contains("past due") })
        // A repeated summary rebuilds the screen instead of adding a second copy.
        NetworkPresenterAgain(purchases)
        assertEquals(1, Screen.texts(activity).count { it == "Active subscriptions" })
        // Tapping the bundle's row must replace the purchases screen with the products screen.
        assertTrue(Screen.tap(activity, "Members Plus"))
        assertTrue(FragmentNavigator.currentFragment is SettingsProductsFragment)
    }

    @Test
    fun pastDueChargeAddsTheWarningBox() {
        // Set before the screen opens, so the summary it loads already carries the past-due
        // status.
        LocalServer.purchasedBundles.getValue(20L).status = "past_due"
        openSettings("Purchases")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.any { it.contains("past due") })
    }

    @Test
    fun rootRowsAndSignOutRunThroughTheDispatchers() {
        openSettings("Account")
        assertTrue(FragmentNavigator.currentFragment is SettingsAccountFragment)
        // Going back returns to the settings root, which is where the Log out row is.
        FragmentNavigator.handleBackPressed()
        assertTrue(Screen.tap(activity, "Log out"))
        Screen.idle()
        // Signed out: back at the start, and the loading dialog the sign-out showed is closed.
        assertFalse(FragmentNavigator.currentFragment is SettingsRootFragment)
        // The check `!= true` also passes when no dialog was ever recorded, not only when the
        // latest one is closed.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing != true)
        // Signs member 1 back in so that later tests start from a signed-in session.
        LocalServer.signedInMemberId = 1
        AppSession.synchronize()
    }

    @Test
    fun privateChatToggleIsCommittedAndErrorsReachTheirHandlers() {
        // The member is added first, so the removal that follows is visible as a change.
        LocalServer.privateMessagesReceivers.add(LocalServer.signedInMemberId)
        val model = com.syrino.android.features.settings.components.SettingsSwitchModel().setToggled(false)
        // With the chat fragment as host and index 1, accepting a switch model set to off removes
        // the member from the private-message receivers.
        SettingsActionConsumer2(com.syrino.android.features.settings.fragments.SettingsChatFragment(), 1).accept(model)
        assertFalse(LocalServer.signedInMemberId in LocalServer.privateMessagesReceivers)
        // Restores the receiver entry and clears the current user's pending changes so no other
        // test sees the toggle.
        LocalServer.privateMessagesReceivers.add(LocalServer.signedInMemberId)
        User.current().clearChanges()
        var failed = false
        // With a failure callback as host and index 11, a CommandError must reach that callback.
        SettingsActionConsumer2(app.feed.actions.BundleFetchFailureCallback { failed = true }, 11).accept(CommandError(404, "gone"))
        assertTrue(failed)
    }

    /**
     * Sends the payments-summary request again with the same host fragment and consumers the
     * screen uses, so the test can count how many copies of a section end up on screen.
     */
    private fun NetworkPresenterAgain(fragment: SettingsPurchasesFragment) =
        com.syrino.android.app.network.NetworkPresenter.getPaymentsSummary(fragment, SettingsActionConsumer2(fragment, 4), IndexedActionConsumer(16))

    @Test
    fun notificationListAddsASwitchPerSettingAndTheLoadMoreButton() {
        val fragment = com.syrino.android.features.settings.fragments.SettingsNotificationsFragment.create()
        fragment.show()
        Screen.idle()
        val mentions = com.syrino.android.data.json.NotificationSettingsData("mentions", "Mentions", true)
        // The list of settings arrives with hasMore set. This is why a "See more" button must
        // appear under the switches.
        SettingsActionConsumer2(fragment, 2).accept(com.syrino.android.data.json.ListData(listOf(mentions), hasMore = true))
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Mentions" in texts && "See more" in texts)
        // The switch carries the setting's own value, and a flip writes it back.
        val switch = fragment.components.filterIsInstance<com.syrino.android.features.settings.components.SettingsSwitchComponent>().single { it.model.title.get() == "Mentions" }
        assertTrue(switch.model.toggled)
        switch.model.toggle(false)
        // The switch writes into the same NotificationSettingsData object it was built from, so
        // the flip shows up on that object.
        assertFalse(mentions.value)
    }

    @Test
    fun liveInviteWarnsWithoutViewersOrInvitesElseOpensTheInviteScreen() {
        val live = com.syrino.android.app.models.spaces.api.LiveSpace()
        val participants = com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment.create(live)
        // A fresh LiveSpace has no viewers, so index 28 only warns and does not navigate.
        SettingsActionConsumer2(participants, 28).accept(null)
        assertTrue(Screen.texts(activity).contains("No viewers yet"))
        // Each warning dialog is dismissed so its text can't satisfy the next check.
        Screen.dialog()?.dismiss()
        live.hasViewers = true
        live.hasRemainingInvites = false
        SettingsActionConsumer2(participants, 28).accept(null)
        assertTrue(Screen.texts(activity).contains("No invites left"))
        Screen.dialog()?.dismiss()
        live.hasRemainingInvites = true
        // Only with viewers and invites left does the same call open the invite screen; the idle
        // lets that transaction run.
        SettingsActionConsumer2(participants, 28).accept(null)
        Screen.idle()
        assertTrue(FragmentNavigator.currentFragment is com.syrino.android.features.live.views.fragments.InviteSpeakerFragment)
    }

    @Test
    fun navigationCommandErrorGoesToItsHandlerElseToTheErrorDialog() {
        val handled = mutableListOf<CommandError>()
        val withHandler = object : com.syrino.android.app.navigation.commands.NavigationCommand {
            override fun execute() {}
            // Overriding errorHandler is what routes the error to the list instead of the error
            // dialog.
            override val errorHandler = com.syrino.android.app.callbacks.MNConsumer<CommandError> { handled.add(it) }
        }
        SettingsActionConsumer2(withHandler, 20).accept(CommandError(500, "Broken"))
        assertEquals(1, handled.size)
        // The handled error must not also reach the screen as text.
        assertFalse("Broken" in Screen.texts(activity))
        val plain = object : com.syrino.android.app.navigation.commands.NavigationCommand { override fun execute() {} }
        // Without an errorHandler override the same error shows its message in a dialog.
        SettingsActionConsumer2(plain, 20).accept(CommandError(500, "Broken"))
        assertTrue("Broken" in Screen.texts(activity))
    }

    @Test
    fun spaceOrNetworkConsumerHandsTheSpaceToTheDeepLinkHandler() {
        val received = mutableListOf<com.syrino.android.app.models.spaces.api.OwnableSpace>()
        val space = com.syrino.android.app.models.spaces.api.SolmeBex.get(10)
        // The space passes through SpaceOrNetworkConsumer and then the dispatcher at index 22
        // before it reaches the handler lambda, and it must arrive there exactly once and
        // unchanged.
        app.launch.SpaceOrNetworkConsumer(SettingsActionConsumer2(app.deeplink.actions.DeepLinkSpaceHandler { received.add(it) }, 22), 0).accept(space)
        assertEquals(listOf(space), received)
    }

    @Test
    fun strictPrivacyFlowOpensThePopupInTheContainerOnlyWhenToldTo() {
        val container = com.syrino.android.app.navigation.bottom.containers.MainContainerFragment()
        // The container has to be attached and idled before it has a child fragment manager that
        // can host the popup.
        activity.supportFragmentManager.beginTransaction().add(com.syrino.android.R.id.main_container, container).commit()
        Screen.idle()
        // The flag object is kept so the finally block can reset it even if an assertion fails.
        val accepted = User.current().strictPrivacyPolicyAccepted
        try {
            // Before the policy is accepted, index 10 shows the given fragment but must not add
            // the popup.
            SettingsActionConsumer2(container, 10).accept(com.syrino.android.ui.screens.PlaceholderFragment.create("Feed"))
            Screen.idle()
            assertFalse(container.childFragmentManager.fragments.any { it is com.syrino.android.features.settings.fragments.StrictPrivacyPopup })
            // Setting the flag after the call, followed by an idle, shows the popup reacts to the
            // change and not only to the state at call time.
            accepted.value = true
            Screen.idle()
            assertTrue(container.childFragmentManager.fragments.any { it is com.syrino.android.features.settings.fragments.StrictPrivacyPopup })
        } finally {
            accepted.value = false
        }
    }
}
