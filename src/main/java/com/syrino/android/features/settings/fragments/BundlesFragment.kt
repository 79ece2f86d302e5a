/*
 * Lists the member's purchased bundles once the server returns them, one row per bundle, named
 * after it.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter

/** The bundles the member bought; a subscription's row opens its cancel screen. */
class BundlesFragment : BaseSettingsFragment<BundlesFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_payment)
        // Rows are added in the callback, after the title. A tap shows the cancel screen only when
        // SettingsCancelFragment.create returns non-null.
        NetworkPresenter.getPurchasedBundles(this, MNConsumer { bundles ->
            bundles.forEach { bundle ->
                addButton(MNString.fromString(bundle.name)) { SettingsCancelFragment.create(bundle)?.show() }
            }
        })
    }
}
