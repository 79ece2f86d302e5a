/*
 * A serializable MNConsumer whose integer id picks, in acceptThrows, one fixed reaction to the
 * value it is given: logging, an error dialog or warning toast, closing the loading dialog, or
 * moving the ExternalOnboarding navigator to another strategy. The id is the only state it holds.
 * The payload is cast inside each branch, so caller and id must agree on its type: CommandError
 * for most failure ids, InviteRequestUpdateData for 19 and Boolean for 25.
 */
package app.onboarding.callbacks

import dialogs.ErrorDialogAction

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

class CallbackConsumer(val callbackId: Int) : MNConsumer<Any?>, Serializable {

  //region MNConsumer Implementation
  override fun acceptThrows(t: Any?) {
    // Each id selects one fixed callback behaviour
    when (callbackId) {
      // The cast expects a CommandError; a null or any other payload with this id makes the cast
      // throw out of acceptThrows.
      0 -> Timber.e("Send Card Impressions Failed: ${(t as CommandError).message}")
      1, 3 -> Timber.d("Send Event Log Success")
      2, 4 -> Timber.e("Send Event Log Failed: ${(t as CommandError).message}")
      5, 10, 11, 12, 13, 14, 26 -> {
      } // Do nothing here...
      6 -> Timber.e("Failed to update the removal of coachmark for Flex Space.")
      // Several failure ids share this branch, which only shows the standard error dialog and logs
      // nothing.
      7, 8, 9, 18, 23 -> DialogUtil.showError(t as CommandError)
      15 -> Timber.d(
        "Failed to refresh current user: %s", (t as CommandError).message
      )
      16 -> {
        // The payload is ignored here; the toast is shown before the loading dialog is closed.
        ToastUtil.showWarning(2131886706)
        LoadingDialog.close()
      }
      17 -> {
        (t as CommandError).let {
          Timber.e("Could not save new avatar: ${it.message}")
          // The loading dialog is closed before the error dialog, which carries
          // ErrorDialogAction(6).
          LoadingDialog.close()
          DialogUtil.showError(it, ErrorDialogAction(6))
        }
      }

      19 -> {
        val inviteRequestUpdateData = t as InviteRequestUpdateData
        // Private approval is checked first, so a payload with both flags set takes the private
        // path.
        if (inviteRequestUpdateData.isPrivateHostApproval) {
          ExternalOnboarding
            .beginStrategyWithMessage(
              ExternalOnboardingStrategy.COMPLETION,
              2131886175,
              2131886643
            )
        } else if (inviteRequestUpdateData.isPaidHostApproval) {
          ExternalOnboarding
            .beginStrategyWithMessage(
              ExternalOnboardingStrategy.COMPLETION,
              2131886174,
              2131886480
            )
        } else {
          // With neither approval flag set, the error is logged and App.beginTerminalFailure is
          // called.
          Timber
            .e(
              "${ExternalOnboarding::class.simpleName} needs to provide a valid callback "
                  + "to respond to Pusher event for Host Approval."
            )
          App.beginTerminalFailure()
        }
      }

      20 -> ExternalOnboarding.navigator.popCurrentStrategy()

      21 -> (t as CommandError).let {
        Timber.e("Continue Onboarding Failed: %s", it.message)
        DialogUtil.showError(t)
      }
      22 -> ExternalOnboarding.navigator.beginStrategy(
        ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT,
        ExternalOnboardingScreen.NETWORK_SEARCH
      )

      24 -> {
        // The direct-join flag is set before goForward, so the current strategy advances with it
        // already in place.
        ExternalOnboarding.userCredentials.setDirectJoin(true)
        ExternalOnboarding.navigator.currentStrategy.goForward()
      }

      // This id expects a Boolean payload, which is only logged before the loading dialog closes.
      25 -> (t as Boolean).let {
        Timber.d("Sign Out Success: $it")
        LoadingDialog.close()
      }
      27, 28 -> ExternalOnboarding.navigator.beginStrategy(
        ExternalOnboardingStrategy.NETWORK_SIGN_UP
      )
      else -> Timber.e(t as CommandError)
    }
  }
}
