/*
 * Shows the cancel-subscription screen for the PurchasedBundleData that create stores under the
 * "bundle" argument. External bundles get an end-date notice, warning bullets, check boxes and a
 * cancel button that starts disabled. Other bundles get an end-date notice, a button per product
 * and a cancel button that can be pressed at once. Both paths pass the same bundle to
 * SubscriptionActionsController.cancelMembership and end with a never-mind button that goes back.
 * The two check box models are fields created in init, and their click handlers go to
 * CancelButtonEnabler: code 0 for the warning box and code 1 for the option box.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle
import app.navigation.actions.CancelButtonEnabler
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.ButtonPrimaryStyle
import com.syrino.android.app.component.button.style.ButtonSecondaryStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import timber.log.Timber

class SettingsCancelFragment : BaseSettingsFragment<SettingsCancelFragment>()
{
    /**
     * Assigned only in the external-bundle branch, so it stays null for other bundles.
     */
    var cancelButtonModel: ButtonModel? = null
    val warningCheckModel: CheckBoxModel
    val optionCheckModel: CheckBoxModel

    init
    {
        warningCheckModel = CheckBoxModel().apply {
            setTextAsHtml(MNString.fromStringRes(R.string.settings_cancel_subscription_confirm_members), true)
        }

        optionCheckModel = CheckBoxModel().apply {
            setTextAsHtml(MNString.fromStringRes(R.string.cb_cancel_subscription), true)
            // Enables cancel while this box is checked and, for Apple subscribers (the only ones
            // shown it), the warning box too. The warning box gets its rule in onSetupComponents.
            setOnClickHandler({ CancelButtonEnabler(this@SettingsCancelFragment, 1).accept(this) })
        }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // Falls back to an empty PurchasedBundleData when the argument is missing; create stores
        // the bundle under this same key.
        val bundle = getArgumentSafe("bundle", PurchasedBundleData())
        // Here this is the fragment, and the warning model is passed explicitly, since the handler
        // is built outside the model's apply.
        val onClickHandler = { CancelButtonEnabler(this, 0).accept(warningCheckModel) }
        warningCheckModel.setOnClickHandler(onClickHandler)

        setTitle(R.string.settings_item_cancel_subscription)
        addSpacer()
        if (bundle.isExternalBundle)
        {
            val localizedSubscription = bundle.subscription

            // The ends-in date text is shown only when the subscription is neither trialing nor
            // past due. Either of those gives the unrecoverable-change text, so, for example, a
            // trial ending tomorrow shows no date.
            val subscriptionEndsIn = when
            {
                !(bundle.isTrialingSubscription || localizedSubscription.isPastDue) -> resolveString(R.string.cancel_subscription_ends_in,
                    TimeKeeper.getDaysFromNow(localizedSubscription.currentPeriodEnd),
                    TimeKeeper.formatMonthDayYear(localizedSubscription.currentPeriodEnd))
                else -> resolveString(R.string.settings_subscription_external_unrecoverable_change)
            }

            addText(subscriptionEndsIn)
                .withBottomMarginRes(R.dimen.inset5)
                .model
                .apply {
                    styleResourceId = R.style.Overline1
                    color = ifDarkLight(MNColor.grey_1, MNColor.textPrimaryColor)
                }

            // The first bullet depends on trialing: a trial names the days left until
            // currentPeriodEnd, while a paid plan warns about paying again. The other two bullets
            // are fixed.
            addWarningBullets(
                if (getArgumentSafe("bundle", PurchasedBundleData()).isTrialingSubscription)
                    resolveString(R.string.settings_subscription_cancellation_warning_trial,
                        TimeKeeper.getDaysFromNow(getArgumentSafe("bundle", PurchasedBundleData()).subscription.currentPeriodEnd))
                else
                    resolveString(R.string.settings_subscription_cancellation_warning_pay_again),
                resolveString(R.string.settings_subscription_cancellation_warning_collection),
                resolveString(R.string.settings_subscription_cancellation_warning_final))

            // The Apple warning box and the warning check box both appear only for users with an
            // active Apple subscription; otherwise only the option box is shown.
            if (User.current().hasActiveAppleSubscription)
            {
                addSpacer()
                addWarningBox(true, R.string.settings_subscription_cancellation_apple_warning_message)
            }

            addSpacer()

            if (User.current().hasActiveAppleSubscription)
            {
                warningCheckModel.apply {
                    setStyle(CheckBoxModel.Style.CHECK)
                    setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
                    setTextColorStyle(ifDarkLight(CheckBoxModel.TextColorStyle.GREY_1, CheckBoxModel.TextColorStyle.PRIMARY_TEXT))
                }

                val warningCheckComponent = CheckBoxComponent(warningCheckModel)
                warningCheckComponent.withDefaultHorizontalMargins()
                addBodyComponent(warningCheckComponent)
            }

            optionCheckModel.apply {
                setStyle(CheckBoxModel.Style.CHECK)
                setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
                setColorStyle(CheckBoxModel.ColorStyle.NETWORK)
            }

            val optionCheckComponent = CheckBoxComponent(optionCheckModel)
            optionCheckComponent.withDefaultHorizontalMargins()
            addBodyComponent(optionCheckComponent)

            val cancelModel = ButtonModel().apply {
                buttonText = MNString.fromStringRes(R.string.settings_item_cancel_subscription)
                componentStyle = ButtonPrimaryStyle(ButtonSize.LARGE)
                setThemeContext(Network.current().theme)
                // Starts disabled, unlike the non-external path's cancel button, which can be
                // pressed at once.
                markEnabled(false)
                this.onClickHandler = { SubscriptionActionsController.cancelMembership(this@SettingsCancelFragment, bundle) }
            }
            cancelButtonModel = cancelModel

            val cancelButtonComponent = ButtonComponent(cancelModel)
            cancelButtonComponent.withDefaultHorizontalMargins()
            addBodyComponent(cancelButtonComponent)
            addCancelButton()
        }
        else
        {
            val subscription = bundle.subscription
            // Imported subscriptions get an extra header about custom or imported pricing above
            // the notice.
            if (subscription.isImported)
            {
                addHeaderText(R.string.settings_price_is_custom_or_imported).withBottomMarginRes(R.dimen.inset1)
            }

            // Order matters: trialing or past due is checked first, so an imported subscription
            // that is past due gets the unrecoverable text, not the imported one.
            val warningContent = when
            {
                bundle.isTrialingSubscription || subscription.isPastDue ->
                {
                    R.string.settings_subscription_period_unrecoverable_change
                }
                subscription.isImported ->
                {
                    R.string.settings_add_cancel_subscription_imported_ends_in
                }
                else ->
                {
                    R.string.settings_add_cancel_subscription_ends_in
                }
            }

            // Days left and the formatted date are passed whichever string was chosen.
            addText(resolveString(warningContent,
                TimeKeeper.getDaysFromNow(subscription.currentPeriodEnd),
                TimeKeeper.formatMonthDayYear(subscription.currentPeriodEnd)))

            addDivider().withTopMarginRes(R.dimen.inset5)

            // Each product becomes a button with its light avatar; tapping focuses the product
            // when it has context and otherwise requests to join it.
            for (product in bundle.products)
            {
                addButton(MNString.fromString(product.name), arrayListOf(product.lightAvatarUrl),
                    onClickHandler = {
                        if (product.hasContext)
                            Focus.on(product)
                        else
                            SpaceJoinRequester.join(product)
                    })
            }

            // Shows a view-all link when only part of the products is listed, for example 3 of 10;
            // equal counts hide it.
            if (bundle.productCount < bundle.totalProductCount)
            {
                addButton(MNString.fromStringRes(R.string.settings_link_to_view_all_products), onClickHandler = {
                    FragmentNavigator.open(BundleSpacesFragment.create(bundle))
                })
            }

            // Enabled from the start, with no check box gate, and calls the same cancelMembership
            // as the external path.
            addSimpleButton(true, R.string.settings_item_cancel_subscription) {
                SubscriptionActionsController.cancelMembership(this, bundle)
            }.withTopMarginRes(R.dimen.inset5)

            addCancelButton()
        }
    }

    /**
     * Appends a spacer, a secondary never-mind button that acts like back navigation, and a
     * trailing spacer; both branches call it last.
     */
    fun addCancelButton()
    {
        addSpacer()

        val buttonModel = ButtonModel().apply {
            buttonText = MNString.fromStringRes(R.string.never_mind)
            componentStyle = ButtonSecondaryStyle(ButtonSize.LARGE, false)
            setThemeContext(Network.current().theme)
            markEnabled(true)

            onClickHandler = {
                FragmentNavigator.handleBackPressed()
            }
        }

        val buttonComponent = ButtonComponent(buttonModel)
        buttonComponent.withDefaultHorizontalMargins()
        addBodyComponent(buttonComponent)
        addSpacer()
    }

    companion object
    {
        // Returns null, after a debug log of the bundle id, for any bundle that is not a
        // subscription, so callers must handle null.
        fun create(bundle: PurchasedBundleData): SettingsCancelFragment?
        {
            if ( !bundle.isSubscription )
            {
                Timber.d("Supplied bundle was not a subscription: %s", bundle.id)
                return null
            }

            val fragment = SettingsCancelFragment()
            // A fresh fragment normally has no arguments, so a new Bundle is used; the key
            // "bundle" must match the one onSetupComponents reads.
            val arguments = fragment.arguments ?: Bundle()
            mapOf(  "bundle" to bundle ).forEach {
                arguments.putSerializable(it.key, it.value)
            }
            fragment.arguments = arguments

            return fragment
        }
    }
}
