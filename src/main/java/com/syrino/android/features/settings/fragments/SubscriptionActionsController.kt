package com.syrino.android.features.settings.fragments

import app.navigation.actions.BundleCancelAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.PurchasedBundleData

/** Cancels a member's subscription from its cancel screen, going back once done. */
object SubscriptionActionsController {
    @JvmStatic
    fun cancelMembership(fragment: SettingsCancelFragment, bundle: PurchasedBundleData) =
        BundleCancelAction(bundle, fragment, MNAction { FragmentNavigator.handleBackPressed() }, 0).run()
}
