package com.syrino.android.features.settings.fragments

import androidx.annotation.StringRes
import app.navigation.actions.IndexedActionConsumer
import app.navigation.actions.SettingsActionConsumer
import app.navigation.actions.SettingsActionConsumer2
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.settings.components.CautionBoxComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel

/** The member's purchases, one section per kind, built from the payments summary. */
class SettingsPurchasesFragment : BaseSettingsFragment<SettingsPurchasesFragment>() {
    override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.settings_item_purchases)
        NetworkPresenter.getPaymentsSummary(this, SettingsActionConsumer2(this, 4), IndexedActionConsumer(16))
    }

    /** The next charge: its bundle and when it is due. */
    fun setPriceSummary(charge: SubscriptionData) {
        addText(resolveString(R.string.settings_purchases_next_charge, PaymentUtils.getSubscriptionSettingsTitle(charge).get()))
    }

    /** A warning box when one of the summary's upcoming charges is past due; null when none is. */
    fun addPastDueSubscriptionWarningBoxIfNecessary(summary: PaymentsSummaryData): CautionBoxComponent? =
        if (summary.upcomingCharges.items.any { it.isPastDue }) addWarningBox(true, R.string.settings_purchases_past_due_warning) else null

    /** The imported bundles' box: the member reviews their migration in its popup. */
    fun addImportedBundlesWarningBox(): CautionBoxComponent = addTitledCautionBoxWithButton("", resolveString(R.string.settings_purchases_imported_warning),
        resolveString(R.string.settings_purchases_imported_review)) { MigrationAuthorizationPopup.create().show() }

    /** Emptied to be built again, the screen keeps its billing information row on top. */
    override fun reset() {
        super.reset()
        addButton(MNString.fromStringRes(R.string.settings_item_billing_information), action = SettingsActionConsumer(17))
    }

    fun addSection(@StringRes titleRes: Int) {
        addHeaderText(titleRes)
    }

    /** A row with a badge (a past-due subscription's). */
    fun addButton(title: MNString, badge: BadgeModel?, action: MNConsumer<in NavigationButtonModel>?): NavigationButtonComponent =
        addButton(title, action = action).also { it.model.badge = badge }

    /** A bought bundle's row; a tap opens its products. */
    fun addPurchasedBundleItem(data: PurchasedBundleData, clickAnalyticsEventModel: ClickAnalyticsEventModel?): NavigationButtonComponent =
        addButton(MNString.fromString(data.name), action = SettingsActionConsumer2(data, 0)).also {
            it.model.clickAnalyticsEventModel = clickAnalyticsEventModel
        }
}
