/*
 * Runs one of many small UI reactions, chosen by the integer `kind` fixed when the consumer is
 * built. When `acceptThrows` receives a value, the matching branch casts it to the type that kind
 * expects and then opens a settings or feature screen, closes the loading dialog, shows an error,
 * logs, or does nothing. Kinds 4 and 12 hand control on to `PaymentController.launchPurchases`
 * with a further callback. A value of the wrong type makes the cast throw before any side effect
 * runs.
 */
package app.navigation.actions

import callbacks.ErrorDismissAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsAppearanceFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsPrivateResponsesFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/**
 * `kind` is the only state, so two instances built with the same kind behave identically.
 */
class IndexedActionConsumer(
    val kind: Int
): MNConsumer<Any?>, Serializable
{
    // Each branch begins with an unchecked `as` cast, which rejects an unexpected type even in
    // branches that never read the cast value again.
    override fun acceptThrows(value: Any?)
    {
        // Kinds 0 to 28 have their own branches; any other kind falls to `else`, which demands a
        // `Double`, so kind 29 given a Boolean throws.
        when (kind) {
            0 -> {
                val origin = value as NavigationButtonModel
                // Kinds 0 and 1 open the same purchases list screen, built by different factory
                // methods.
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOtherPurchases())
            }
            1 -> {
                val origin = value as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forTokenGatedPurchases())
            }
            2 -> {
                val origin = value as ButtonModel
                Timber.d("Invite Clicked")
                InviteFragment().show()
            }
            3 -> {
                val hasPermission = value as Boolean
                // The Boolean is only type-checked; the loading dialog closes whether it is true
                // or false.
                LoadingDialog.close()
            }
            4 -> {
                val origin = value as NavigationButtonModel
                Timber.d("Purchases Clicked")
                // The button is marked busy before the purchase flow starts, and the same button
                // goes into `BillingInfoCallback` together with the selector 5.
                origin.markBusy()
                PaymentController.launchPurchases(BillingInfoCallback(origin, 5))
            }
            5 -> {
                val origin = value as NavigationButtonModel
                Timber.d("Account Clicked")
                SettingsAccountFragment().show()
            }

            6 -> {
                val origin = value as NavigationButtonModel
                Timber.d("Edit Profile Clicked")
                ProfileEditFragment.create().show()
            }

            7 -> {
                val origin = value as NavigationButtonModel
                Timber.d("Private Responses Clicked")
                SettingsPrivateResponsesFragment().show()
            }

            8 -> {
                val origin = value as NavigationButtonModel
                Timber.d("Notifications Clicked")
                SettingsNotificationsFragment.create().show()
            }

            9 -> {
                val origin = value as NavigationButtonModel
                Timber.d("Appearance Clicked")
                SettingsAppearanceFragment().show()
            }

            10 -> {
                val origin = value as NavigationButtonModel
                Timber.d("Chat Clicked")
                SettingsChatFragment().show()
            }

            11 -> {
                val origin = value as NavigationButtonModel
                Timber.d("Feedback and Info Clicked")
                SettingsInfoFragment().show()
            }

            12 -> {
                val origin = value as LegacyButtonModel
                // Unlike kind 4, no button is marked busy here; the follow-up is an
                // `ErrorDismissAction` built with 23.
                PaymentController.launchPurchases(ErrorDismissAction(23))
            }

            13 -> {
                // This is the only cast to a nullable type, so null is accepted and the `%s`
                // format logs it as "null".
                val success = value as Boolean?
                Timber.d("Handle URL Success: %s", success)

            }
            14 -> {
                val origin = value as LegacyButtonModel
                PostFragment.create().show()
            }
            15 -> {
                // Kind 15 only checks that the value is a `StoryModel`.
                val origin = value as StoryModel
            }
            16 -> {
                val commandError = value as CommandError
                DialogUtil.showError(commandError)
            }
            17 -> {
                val success = value as Boolean

                // An error appears only on false; true is silently accepted.
                if (!success) {
                    DialogUtil.showError(2131888225)
                }
            }
            18 -> {
                val result = value as AppSessionResult
                // The loading dialog is closed before the result is examined, so it goes away on
                // both success and failure.
                LoadingDialog.close()

                if (result.isSuccess) {
                    // On success the onboarding flow moves on through the navigator's current
                    // strategy.
                    ExternalOnboarding.navigator.currentStrategy.goForward()
                } else {
                    DialogUtil.showError(result.originalError)
                }
            }
            // With no cast at all, kind 19 accepts any value, including null.
            19 -> {
                // intentional no-op
            }
            20 -> {
                val error = value as CommandError
                // Only the error's status is sent to the server log, under the livestream label.
                Log.toServer(Log.Label.UNEXPECTED_LIVESTREAM_LOG_RESPONSE, "Error code: ${error.status}")
            }

            21 -> {
                val success = value as Boolean
                // no handling needed
            }

            22 -> {
                val commandError = value as CommandError
                // Shows the same kind of error as kind 16, but through `SmallDialog` instead of
                // `DialogUtil`.
                SmallDialog.showError(commandError)
            }

            23 -> {
                val error = value as CommandError
                // The error is logged locally through Timber and is not shown to the user.
                Timber.d(error)
            }
            24 -> {
                // Kinds 24 to 28 only cast, so their sole effect is to throw on a value that is
                // not a `CommandError`.
                val commandError = value as CommandError
            }
            25 -> {
                val commandError = value as CommandError
            }
            26 -> {
                val commandError = value as CommandError
            }
            27 -> {
                val commandError = value as CommandError
            }
            28 -> {
                val commandError = value as CommandError
            }
            else -> {
                // intentional no-op
                val level = value as Double
            }
        }
    }
}
