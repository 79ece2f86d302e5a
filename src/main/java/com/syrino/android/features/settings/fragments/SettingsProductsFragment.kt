package com.syrino.android.features.settings.fragments

import android.os.Bundle
import app.navigation.actions.SettingsActionConsumer
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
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
        bundle.products.forEach { product ->
            addButton(MNString.fromString(product.name)) {
                val screens = com.syrino.android.contexts.MBApplication.getMainActivity().supportFragmentManager
                while (FragmentNavigator.getMainFragment() == null && screens.popBackStack()) Unit
                SettingsActionConsumer(19).accept(SolmeBex.get(product.id))
            }
        }
    }

    companion object {
        private const val KEY_BUNDLE = "bundle"

        @JvmStatic
        fun forBundle(bundle: PurchasedBundleData) = SettingsProductsFragment().apply { arguments = Bundle().apply { putSerializable(KEY_BUNDLE, bundle) } }
    }
}
