/*
 * Cancels a purchased bundle in two passes picked by mode. Mode 0 signs the user out when the
 * bundle is external and trialing or past due, and otherwise passes a mode-1 copy of itself to
 * PaymentController. Mode 1 either shows a toast and runs CancelSubscriptionCoroutine, or
 * refetches the bundle by id with callbacks 1 and 2, both holding onComplete.
 */
package app.navigation.actions

import androidx.lifecycle.lifecycleScope

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.models.utils.ToastUtil

import java.io.Serializable

import kotlinx.coroutines.launch

class BundleCancelAction(
    val bundle: PurchasedBundleData,
    val fragment: SettingsCancelFragment,
    val onComplete: MNAction,
    val mode: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (mode) {
            0 -> {
                if (bundle.isExternalBundle && bundle.isTrialingSubscriptionOrPastDue()) {
                    // SettingsActionConsumer(6) shows a toast only if the sign-out result is true,
                    // and return skips the PaymentController step.
                    App.signOut(fragment, SettingsActionConsumer(6))
                    return
                }

                PaymentController.onBundleBuyOrCancel(
                    BundleCancelAction(bundle, fragment, onComplete, 1)
                )
            }
            else -> {
                // Every non-zero mode lands here, and unlike mode 0 this test ignores
                // isExternalBundle.
                if (bundle.isTrialingSubscription || bundle.subscription.isPastDue) {
                    ToastUtil.showDefault(R.string.settings_cancelled_free_trial)
                    // lifecycleScope cancels the coroutine if the fragment is destroyed before it
                    // finishes.
                    fragment.lifecycleScope.launch { CancelSubscriptionCoroutine(fragment)() }
                } else {
                    NetworkPresenter.getPurchasedBundle(
                        fragment,
                        bundle.id,
                        PurchasedBundleCallback(1, onComplete),
                        PurchasedBundleCallback(2, onComplete)
                    )
                }
            }
        }
    }
}
