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
        AppSession.synchronize()
        activity = Screen.start()
    }

    @After
    fun restore() {
        LocalServer.purchasedBundles.getValue(20L).status = "active"
    }

    private fun openSettings(vararg rows: String) {
        assertTrue(Screen.tap(activity, "Settings"))
        rows.forEach { assertTrue("tap $it", Screen.tap(activity, it)) }
    }

    @Test
    fun purchasesScreenListsSectionsAndOpensABundle() {
        openSettings("Purchases")
        val purchases = FragmentNavigator.currentFragment as SettingsPurchasesFragment
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "Upcoming charges" in texts && "Active subscriptions" in texts)
        assertFalse("See more" in texts)
        assertFalse(texts.any { it.contains("past due") })
        // A repeated summary rebuilds the screen instead of adding a second copy.
        NetworkPresenterAgain(purchases)
        assertEquals(1, Screen.texts(activity).count { it == "Active subscriptions" })
        assertTrue(Screen.tap(activity, "Members Plus"))
        assertTrue(FragmentNavigator.currentFragment is SettingsProductsFragment)
    }

    @Test
    fun pastDueChargeAddsTheWarningBox() {
        LocalServer.purchasedBundles.getValue(20L).status = "past_due"
        openSettings("Purchases")
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), texts.any { it.contains("past due") })
    }

    @Test
    fun rootRowsAndSignOutRunThroughTheDispatchers() {
        openSettings("Account")
        assertTrue(FragmentNavigator.currentFragment is SettingsAccountFragment)
        FragmentNavigator.handleBackPressed()
        assertTrue(Screen.tap(activity, "Log out"))
        Screen.idle()
        // Signed out: back at the start, and the loading dialog the sign-out showed is closed.
        assertFalse(FragmentNavigator.currentFragment is SettingsRootFragment)
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing != true)
        AppSession.synchronize()
    }

    @Test
    fun privateChatToggleIsCommittedAndErrorsReachTheirHandlers() {
        LocalServer.privateMessagesReceivers.add(LocalServer.signedInMemberId)
        val model = com.syrino.android.features.settings.components.SettingsSwitchModel().setToggled(false)
        SettingsActionConsumer2(com.syrino.android.features.settings.fragments.SettingsChatFragment(), 1).accept(model)
        assertFalse(LocalServer.signedInMemberId in LocalServer.privateMessagesReceivers)
        LocalServer.privateMessagesReceivers.add(LocalServer.signedInMemberId)
        User.current().clearChanges()
        var failed = false
        SettingsActionConsumer2(app.feed.actions.BundleFetchFailureCallback { failed = true }, 11).accept(CommandError(404, "gone"))
        assertTrue(failed)
    }

    private fun NetworkPresenterAgain(fragment: SettingsPurchasesFragment) =
        com.syrino.android.app.network.NetworkPresenter.getPaymentsSummary(fragment, SettingsActionConsumer2(fragment, 4), IndexedActionConsumer(16))
}
