package com.syrino.android.features.payments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.fragments.MBFragment

/**
 * Purchases made through the device's app store. The store's billing service can't run here; its
 * stand-in has no account signed in, so it answers that nothing was bought (unpaid) and there is no
 * billing information to show.
 */
object PaymentController {
    /** Shows the member's purchases, then runs onDone: the store holds none, so those the network's server knows. */
    @JvmStatic
    fun launchPurchases(onDone: MNAction) = launch(com.syrino.android.features.settings.fragments.SettingsPurchasesFragment(), onDone)

    /** Shows the store's billing information, then runs onDone. */
    @JvmStatic
    fun launchBillingInfo(onDone: MNAction) = launch(SettingsPurchasesListFragment.forStoreBillingInfo(), onDone)

    /** Before a bundle is bought or cancelled here, the store must hold no purchase of it; unpaid, it holds none. */
    @JvmStatic
    fun onBundleBuyOrCancel(next: MNAction) = next.run()

    private fun launch(screen: MBFragment, onDone: MNAction) {
        screen.show()
        onDone.run()
    }

    /** Shows the plan a bought bundle is on, then runs onDone. */
    @JvmStatic
    fun launchPlanInfo(bundleId: Long, onDone: MNAction) {
        NetworkPresenter.getPurchasedBundle(null, bundleId, MNConsumer { SettingsProductsFragment.forBundle(it).show() }, MNConsumer { DialogUtil.showError(it) })
        onDone.run()
    }
}
