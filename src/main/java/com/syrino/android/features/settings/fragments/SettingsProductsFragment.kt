package com.syrino.android.features.settings.fragments

import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.data.json.finance.PurchasedBundleData

/** The products (spaces) a bought bundle gives access to. */
class SettingsProductsFragment : BaseSettingsFragment<SettingsProductsFragment>() {
    val bundle: PurchasedBundleData get() = requireArguments().getSerializable(KEY_BUNDLE) as PurchasedBundleData

    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.products)
        addHeaderText(R.string.products)
        addText(bundle.name)
        bundle.products.forEach { addText(it.name) }
    }

    companion object {
        private const val KEY_BUNDLE = "bundle"

        @JvmStatic
        fun forBundle(bundle: PurchasedBundleData) = SettingsProductsFragment().apply { arguments = Bundle().apply { putSerializable(KEY_BUNDLE, bundle) } }
    }
}
