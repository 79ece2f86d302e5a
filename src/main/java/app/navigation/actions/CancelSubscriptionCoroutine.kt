package app.navigation.actions

import app.overlays.SwitchAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.ui.utils.DialogUtil

/** Cancels the subscription of the cancel screen's bundle on the server, then (noting it in the log) leaves the screen. */
class CancelSubscriptionCoroutine(val fragment: SettingsCancelFragment) {
    operator fun invoke() {
        val bundle = fragment.getArgumentSafe("bundle", PurchasedBundleData())
        NetworkPresenter.cancelSubscription(fragment, bundle.id, SwitchAction(bundle.id, MNAction { FragmentNavigator.handleBackPressed() }),
            MNConsumer { DialogUtil.showError(it) })
    }
}
