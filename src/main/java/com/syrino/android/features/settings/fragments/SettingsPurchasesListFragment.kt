/*
 * Every purchase list is this one fragment, fed a title resource and optionally a body text
 * resource through its arguments. The companion's named factories pick the title.
 * onSetupComponents reads both values back and falls back to the shared "no purchases" text when
 * no body was stored.
 */
package com.syrino.android.features.settings.fragments

import androidx.annotation.StringRes
import com.syrino.android.R

/** One list of the member's purchases, or the store's billing information; the store's are empty while nothing was bought there. */
class SettingsPurchasesListFragment : BaseSettingsFragment<SettingsPurchasesListFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        // requireArguments throws when no arguments were set, so the fragment must come from one
        // of the factories.
        setTitle(requireArguments().getInt(TITLE))
        // Only forStoreBillingInfo stores TEXT; every other factory leaves it unset, so those
        // screens show settings_purchases_none.
        addText(resolveString(requireArguments().getInt(TEXT, R.string.settings_purchases_none)))
    }

    companion object {
        private const val TITLE = "title"
        private const val TEXT = "text"

        /**
         * Builds a fresh Bundle holding only the title; a caller that needs a body adds TEXT
         * afterwards.
         */
        private fun of(@StringRes title: Int) = SettingsPurchasesListFragment().apply { arguments = android.os.Bundle().apply { putInt(TITLE, title) } }

        @JvmStatic fun forOtherPurchases() = of(R.string.settings_purchases_other)
        @JvmStatic fun forTokenGatedPurchases() = of(R.string.settings_purchases_token_gated)
        @JvmStatic fun forPendingBundles() = of(R.string.settings_purchases_pending)
        @JvmStatic fun forPastSubscriptions() = of(R.string.settings_purchases_past_subscriptions)
        @JvmStatic fun forUpcomingCharges() = of(R.string.upcoming_charges)
        @JvmStatic fun forImportedSubscriptions() = of(R.string.settings_purchases_imported)
        @JvmStatic fun forActiveSubscriptions() = of(R.string.settings_purchases_active_subscriptions)
        @JvmStatic fun forInstallmentPurchases() = of(R.string.settings_purchases_installments)
        @JvmStatic fun forOneTimePurchases() = of(R.string.settings_purchases_one_time)
        @JvmStatic fun forFreePurchases() = of(R.string.settings_purchases_free)
        /**
         * apply runs after of() has set the arguments, so requireArguments() returns that same
         * Bundle and TEXT sits beside TITLE. For example, the billing-information screen shows
         * settings_billing_info_none.
         */
        @JvmStatic fun forStoreBillingInfo() = of(R.string.settings_item_billing_information).apply { requireArguments().putInt(TEXT, R.string.settings_billing_info_none) }
    }

    /** The kinds of purchase list. */
    enum class Target { UPCOMING_CHARGES }
}
