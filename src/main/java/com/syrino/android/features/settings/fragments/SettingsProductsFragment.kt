package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.finance.PurchasedBundleData

/** The products (spaces) a bought bundle gives access to. */
class SettingsProductsFragment : BaseSettingsFragment<SettingsProductsFragment>() {
    val bundle: PurchasedBundleData get() = requireArguments().getSerializable(KEY_BUNDLE) as PurchasedBundleData

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.products)
        addHeaderText(R.string.products)
        addText(bundle.name)
        // A product's row leaves settings for the tabs, whose home tab shows its space without joining it.
        bundle.products.forEach { product -> addButton(MNString.fromString(product.name)) { Focus.on(product) } }
    }

    companion object {
        private const val KEY_BUNDLE = "bundle"

        @JvmStatic
        fun forBundle(bundle: PurchasedBundleData) = SettingsProductsFragment().apply { arguments = Bundle().apply { putSerializable(KEY_BUNDLE, bundle) } }
    }
}
