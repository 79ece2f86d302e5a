/*
 * Dispatches settings-screen actions by a numeric actionId fixed at construction, which lets one
 * Serializable class serve as many different click handlers and result callbacks. Ids 0 to 5, 15
 * and 17 respond to taps by opening billing info, settings fragments or web pages. Ids 6, 8, 12,
 * 13, 14, 20 and 23 handle results or errors passed in arg. The other ids go back, open external
 * pages, the browser, network info or a space, or show one of the purchases list filters. The type
 * of arg depends on the id, and a wrong type makes the cast throw.
 */
package app.navigation.actions

import app.actions.ErrorDismissAction

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.MFASettingsFragment
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsLeaveFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.web3.screens.WalletManagementFragment
import com.syrino.android.features.webui.WebUiLauncher
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand

import java.io.Serializable

import timber.log.Timber

/**
 * Ids are not checked. Any value outside 0 to 28, including negatives, falls to the else branch
 * and opens the free purchases list.
 */
class SettingsActionConsumer(val actionId: Int) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(arg: Any?) {
        when (actionId) {
            0 -> {
                val buttonModel = arg as NavigationButtonModel
                Timber.d("Billing Information Clicked")
                // The button is marked busy before billing info launches. BillingInfoCallback gets
                // the same model with mode 0 here, while action 17 passes mode 2.
                buttonModel.markBusy()
                PaymentController.launchBillingInfo(BillingInfoCallback(buttonModel, 0))
            }
            1 -> {
                Timber.d("MFA Settings Clicked")
                MFASettingsFragment().show()
            }
            2 -> {
                Timber.d("Manage Zoom Clicked")
                WebUiLauncher.show(WebUiNavigator.inNetwork().manageZoom())
            }
            3 -> {
                Timber.d("Web3 Wallets Clicked")
                WalletManagementFragment().show()
            }
            4 -> {
                Timber.d("Account Deactivation Clicked")
                SettingsLeaveFragment.create()?.show()
            }
            5 -> {
                Timber.d("Permanently Delete Account Clicked")
                SettingsDeleteAccountFragment.create().show()
            }
            6 -> {
                // When this object is the sign-out callback in BundleCancelAction, arg is a
                // Boolean result. Only true shows the toast, and a non-Boolean arg makes the cast
                // throw.
                if (arg as Boolean) {
                    ToastUtil.showDefault(R.string.settings_cancelled_free_trial)
                }
            }
            7 -> {
                FragmentNavigator.handleBackPressed()
            }
            8 -> {
                val error = arg as CommandError
                Timber.e("Failed to save user Private Chat changes: ${error.message}")
                // CommandError.message may be null, and then no toast appears.
                // User.current().clearChanges() runs in either case.
                error.message?.let { ToastUtil.showError(it) }
                User.current().clearChanges()
            }
            9 -> {
                // Ids 9 to 11 each open an external page in the network theme with an empty title.
                // They differ only in where the URL comes from.
                WebUiLauncher.show(WebUiNavigator.externalWithNetworkTheme(
                    MNString.EMPTY, Network.current().externalTermsUrl
                ))
            }
            10 -> {
                WebUiLauncher.show(WebUiNavigator.externalWithNetworkTheme(
                    MNString.EMPTY, AppConfig.getTermsOfUseLink()
                ))
            }
            11 -> {
                WebUiLauncher.show(WebUiNavigator.externalWithNetworkTheme(
                    MNString.EMPTY, AppConfig.getPrivacyPolicyLink()
                ))
            }
            12 -> {
                // The leave result is not used
            }
            13 -> {
                val error = arg as CommandError
                // Same failure handling as id 8, but without a toast.
                Timber.e("Failed to save user notification changes: ${error.message}")
                User.current().clearChanges()
            }
            14 -> {
                val error = arg as CommandError
                Timber.e("Could not fetch space notification settings: ${error.message}")
                // Unlike ids 8 and 13, this shows a dialog and does not call clearChanges.
                DialogUtil.showError(error, ErrorDismissAction(17))
            }
            15 -> {
                Timber.d("See More Clicked")
                FragmentNavigator.showFragment(SettingsNotificationsListFragment.create())
            }
            16 -> {
                AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            }
            17 -> {
                val buttonModel = arg as NavigationButtonModel
                Timber.d("Launching Billing Information...")
                buttonModel.markBusy()
                PaymentController.launchBillingInfo(BillingInfoCallback(buttonModel, 2))
            }
            18 -> {
                ContentController.selectNetworkInfo().go()
            }
            19 -> {
                val freeSpace = arg as OwnableSpace
                // The space opens with showWithoutJoining set. Navigation failures go to a new
                // SettingsActionConsumer(20), which logs the Throwable at debug level.
                sendNavigationCommand(
                    NavigateToSpace(
                        spaceId = freeSpace.id,
                        showWithoutJoining = true,
                        onError = SettingsActionConsumer(20)
                    )
                )
            }
            20 -> {
                Timber.d(arg as Throwable)
            }
            21 -> {
                // Ids 21, 22 and 24 to 28 each open SettingsPurchasesListFragment through a
                // different filter factory. The else branch uses the free-purchases one.
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPendingBundles())
            }
            22 -> {
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPastSubscriptions())
            }
            23 -> {
                // The error dialog is shown first, and then one back navigation runs, the same
                // call that id 7 makes.
                DialogUtil.showError(arg as CommandError)
                FragmentNavigator.handleBackPressed()
            }
            24 -> {
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forUpcomingCharges())
            }
            25 -> {
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forImportedSubscriptions())
            }
            26 -> {
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forActiveSubscriptions())
            }
            27 -> {
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forInstallmentPurchases())
            }
            28 -> {
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOneTimePurchases())
            }
            else -> {
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forFreePurchases())
            }
        }
    }
}
