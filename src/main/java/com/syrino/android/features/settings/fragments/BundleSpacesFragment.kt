/*
 * Lists the products of the purchased bundle given to create, as rows without an action. create
 * stores the bundle serialized in the arguments for onSetupComponents to read.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PurchasedBundleData

/** Every space a bundle gives access to. */
class BundleSpacesFragment : BaseSettingsFragment<BundleSpacesFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_link_to_view_all_products)
        // The key must match the one create uses; when it is missing, a default
        // PurchasedBundleData is read instead.
        getArgumentSafe("bundle", PurchasedBundleData()).products.forEach { addButton(MNString.fromString(it.name)) }
    }

    companion object {
        @JvmStatic
        fun create(bundle: PurchasedBundleData): BundleSpacesFragment =
            BundleSpacesFragment().apply { arguments = android.os.Bundle().apply { putSerializable("bundle", bundle) } }
    }
}
