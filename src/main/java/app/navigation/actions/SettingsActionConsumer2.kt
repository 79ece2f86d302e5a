/*
 * Routes one callback entry point to one of thirty behaviours, chosen by an integer branch fixed
 * when the consumer is built. The target field holds the object a behaviour acts on, and the value
 * argument holds whatever the caller passes when the consumer fires. Each case casts target and
 * value to the types it expects, so a consumer built with a mismatched pair fails only when it is
 * invoked, not when it is constructed. The behaviours cover settings screens (the private-chat
 * switch, the notification switch list, the purchases summary), sign-out, space management, live
 * broadcast components, command error reporting, deep-link forwarding, feed scroll coordination
 * and poll text edits. The purchases case builds new instances of this same class with branch 5
 * for upcoming-charge rows, so firing one instance can wire up others that fire later.
 */
package app.navigation.actions

import android.text.Editable
import androidx.lifecycle.lifecycleScope
import app.common.actions.ErrorDismissAction
import app.deeplink.actions.DeepLinkSpaceCallback
import app.deeplink.actions.DeepLinkSpaceHandler
import app.feed.actions.BundleFetchFailureCallback
import app.launch.LiveSpaceJoinAction
import app.navigation.actions2.JoinDialogAction
import app.navigation.actions2.MainContainerActionLambda
import app.settings.actions.NotificationSwitchConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.live.ClickGlobalLivestreamPreviewEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.isAccessGated
import com.syrino.android.app.models.spaces.api.isJoinable
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.PlaceholderLifecycleListener
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ScrollDirection
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.finance.InvoiceData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptModel
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel
import com.syrino.android.features.live.components.GlobalLiveGalleryComponent
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.models.GlobalLiveSpaces
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.onboarding.external.models.ExternalMembershipStatusStep
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.settings.viewmodels.SettingsPrivateResponsesFragmentModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.compose.SmallDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Holds an arbitrary target together with a branch index. The index selects a case in
 * acceptThrows, and that case casts target to the type it needs: a PurchasedBundleData for 0, a
 * SubscriptionData for 5, a LiveSpace for 15, and so on.
 */
class SettingsActionConsumer2 (
    val target: Any,
    val branch: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * Branches 0, 3, 7, 13, 27 and 28 never read value. Branch 9 reads it only while its popup is
     * not already signing out. Every other branch casts value to a non-null type, so a null value
     * reaching one of them throws at the cast.
     */
    override fun acceptThrows(value: Any?) {
        // Any branch outside 0 to 28, including negative numbers, falls to the else case and is
        // handled as a poll choice text edit, with value cast to Editable.
        when (branch) {
            0 -> {
                // Opens the products screen built by SettingsProductsFragment.forBundle from the
                // purchased bundle held as target.
                FragmentNavigator.showFragment(
                    SettingsProductsFragment.forBundle((target as PurchasedBundleData))
                )
            }

            1 -> {
                // Writes the switch's toggled state into the current user's private-chat setting
                // (the second argument is always true here). The commit that follows runs only
                // after this toggle has been applied.
                User
                    .current()
                    .togglePrivateChat(
                        (value as SettingsSwitchModel)
                            .toggled,
                        true
                    )
                target as SettingsChatFragment
                // Commits the current user's pending changes against the main activity. It passes
                // an ErrorDismissAction and a SettingsActionConsumer as the two callback
                // arguments.
                User
                    .current()
                    .commitChanges(
                        MBApplication
                            .mainActivity,
                        ErrorDismissAction(
                            16
                        ),
                        SettingsActionConsumer(8)
                    )
            }

            // Renders one delivered page of notification settings. It adds one labeled switch per
            // item, then an optional button, then a spacer, and finally calls renderAndPopulate.
            2 -> {
                // The fragment is captured here because `this` inside the nested with blocks below
                // refers first to the ListData and then to each item.
                val fragment = target as SettingsNotificationsFragment
                with (value as ListData) {
                    this
                        .items
                        .forEach {
                            // Every item is cast to NotificationSettingsData. If an item has
                            // another type, the cast throws partway through, and the switches
                            // added for earlier items stay on the fragment.
                            with (
                                it as NotificationSettingsData
                            ) {
                                // Here `this.value` is the item's own field, not the value
                                // parameter of acceptThrows. Each switch gets its own
                                // NotificationSwitchConsumer holding the fragment and that one
                                // item, so toggling one switch does not touch the others.
                                fragment
                                    .addLabeledSwitch(
                                        label,
                                        "",
                                        this.value,
                                        NotificationSwitchConsumer(
                                            fragment,
                                            this,
                                            15
                                        )
                                    )
                            }
                        }
                    // hasMoreItems is read from the ListData itself. When it is true, a single
                    // extra button wired to SettingsActionConsumer(15) is appended after the last
                    // switch.
                    if (
                            hasMoreItems()
                    ) {
                        fragment
                            .addButton(
                                MNString
                                    .fromStringRes(
                                        2131888144
                                    ),
                                action = SettingsActionConsumer(15)
                            )
                    }
                    // The spacer and renderAndPopulate come after all switches and the optional
                    // button, so the render covers everything added in this call.
                    fragment.addSpacer()
                    fragment
                        .renderAndPopulate()
                }
            }

            3 -> {
                // Logs at debug level before opening the link. The value argument is ignored.
                Timber
                    .d(
                        "Opening Invoice..."
                    )
                // Hands the invoice's link string to AppUtil.launchBrowser.
                AppUtil.launchBrowser((target as InvoiceData).link)
            }

            // Rebuilds the purchases screen from one PaymentsSummaryData. The order is fixed:
            // reset, price summary, past-due warning, imported warning, then up to ten sections
            // (upcoming charges, imported, active subscriptions, installments, purchases, free,
            // other, token gated, pending, past subscriptions), and finally a spacer and a render.
            4 -> {
                // Inside these two nested receivers, unqualified names such as upcomingCharges,
                // imported or free resolve to the summary data. this@with resolves to the
                // innermost with, which is the fragment.
                with(value as PaymentsSummaryData) {
                    with(target as SettingsPurchasesFragment) {
                        // reset is called before anything is added, so every row below is appended
                        // after it.
                        reset()
                        // This flag is true only when the upcoming list's totalCount is positive.
                        // For example, totalCount 0 skips both the price summary and the whole
                        // upcoming section.
                        val hasUpComingCharges =
                            upcomingCharges.totalCount > 0
                        // Imported bundles count only when the payment-migration acknowledgment
                        // flag is enabled on the current network. Because && short-circuits,
                        // imported.totalCount is not read at all when the flag is off. In that
                        // case imported data is neither warned about nor listed.
                        val hasImportedBundles =
                            Network
                                .current()
                                .isFeatureFlagEnabled(
                                    TransitionalFeatureFlag.PAYMENT_MIGRATIONS_ACKNOWLEDGMENT
                                )
                                    &&
                                    imported
                                        .totalCount > 0
                        // setPriceSummary reads items.first(). This requires the upcoming page to
                        // hold at least one item whenever totalCount is positive.
                        if (hasUpComingCharges) {
                            this@with
                                .setPriceSummary(
                                    upcomingCharges
                                        .items
                                        .first()
                                )
                        }
                        // The past-due helper receives the summary itself: value was smart-cast by
                        // the cast above. It may return null, and then no margin is set. The top
                        // margin is 0 when upcoming charges exist, because the price summary was
                        // added just above. Otherwise it is the large spacing dimension.
                        this@with
                            .addPastDueSubscriptionWarningBoxIfNecessary(
                                value
                            )
                            ?.withTopMargin (
                                if (
                                    hasUpComingCharges
                                )
                                    0
                                else
                                    resolveDimen(
                                        R
                                            .dimen
                                            .mightyprofile_dimen_spacing_large
                                    )
                            )
                        // The imported-bundles warning box is added before any section, so it sits
                        // above the upcoming-charges list.
                        if (hasImportedBundles) {
                            this@with
                                .addImportedBundlesWarningBox()
                        }
                        if (hasUpComingCharges) {
                            // This section header is added only when upcoming charges exist,
                            // matching the price summary condition.
                            this@with
                                .addSection (
                                    R
                                        .string
                                        .upcoming_charges
                                )

                            // Upcoming items are rendered as plain buttons, not as
                            // purchased-bundle rows. Each button carries a new
                            // SettingsActionConsumer2 with the item as target and branch 5, so
                            // tapping one runs the plan-info case below for that SubscriptionData.
                            upcomingCharges
                                .items
                                .forEach {

                                    // A fresh analytics model is created for every item. This
                                    // keeps the models from being shared between buttons.
                                    val clickAnalyticsEventModel =
                                        ClickAnalyticsEventModel(
                                            ClickEvent.UPCOMING_CHARGES_YOUR_PURCHASE_ITEM,
                                            objectType = ObjectType.BUTTON
                                        )
                                    val targetComponent =
                                        with(
                                            this@with
                                        ) {
                                            // The title comes from PaymentUtils for this
                                            // subscription. An item whose isPastDue is true gets
                                            // the settings past-due badge, and any other item gets
                                            // no badge.
                                            addButton(
                                                PaymentUtils
                                                    .getSubscriptionSettingsTitle(
                                                        it
                                                    ),
                                                badge = if (
                                                    it
                                                        .isPastDue
                                                )
                                                    BadgeModel
                                                        .createSettingsPastDueBadge()
                                                else
                                                    null,
                                                action = SettingsActionConsumer2(
                                                    it,
                                                    5
                                                )
                                            )
                                        }
                                    // The component returned by addButton is changed after
                                    // creation: first the analytics model is attached, then the
                                    // title line limit is set.
                                    targetComponent.model
                                        .clickAnalyticsEventModel =
                                        clickAnalyticsEventModel
                                    // The title is allowed two lines instead of whatever the
                                    // button's default is.
                                    targetComponent.model
                                        .titleMaxLines =
                                        2
                                    // markDirty is called after both model fields have changed, so
                                    // it covers both changes.
                                    targetComponent
                                        .model
                                        .markDirty()
                                }
                            // A see-more button appears only when the server reports more entries
                            // than it delivered. For example, totalCount 12 with 5 items shows the
                            // button, while 5 with 5 does not. Every section below uses the same
                            // rule.
                            if (
                                    upcomingCharges
                                        .totalCount >
                                    upcomingCharges
                                        .items
                                        .size
                            ) {
                                // The upcoming see-more button fires SettingsActionConsumer(24)
                                // and gets its own view-more analytics event.
                                val component = with(
                                    this@with
                                ) {
                                    addButton(
                                        title = MNString
                                            .fromStringRes(
                                                R
                                                    .string
                                                    .see_more
                                            ),
                                        action = SettingsActionConsumer(24)
                                    )
                                }
                                (component
                                            .model)
                                        .clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(
                                        ClickEvent.UPCOMING_CHARGES_VIEW_MORE_BUTTON,
                                        objectType = ObjectType.BUTTON
                                    )
                            }
                        }
                        // The imported section depends on the same flag-and-count check as the
                        // imported warning box above.
                        if (hasImportedBundles) {
                            this@with
                                .addSection (
                                    R
                                        .string
                                        .settings_purchases_imported_bundles_section_title
                                )
                            // Imported rows pass null for the analytics model, unlike every later
                            // section, which attaches a per-section click event.
                            imported
                                .items
                                .forEach {
                                    this@with
                                        .addPurchasedBundleItem(
                                            data = it,
                                            clickAnalyticsEventModel = null
                                        )
                                }
                            // Imported see-more uses the same more-than-delivered rule as the
                            // other sections.
                            if (
                                    imported
                                        .totalCount >
                                    imported
                                        .items
                                        .size
                            ) {
                                // Unlike the other see-more buttons, this one gets no analytics
                                // event, and the returned component is not kept.
                                with(
                                    this@with
                                ) {
                                    addButton(
                                        title = MNString
                                            .fromStringRes(
                                                R
                                                    .string
                                                    .see_more
                                            ),
                                        action = SettingsActionConsumer(25)
                                    )
                                }
                            }
                        }

                        // Active Subscriptions
                        if (
                                subscriptions
                                    .totalCount >
                                0
                        ) {
                            // Active subscriptions are listed only when their totalCount is above
                            // zero.
                            this@with
                                .addSection (
                                    R
                                        .string
                                        .active_subscriptions
                                )
                            // Each active subscription becomes a purchased-bundle row with the
                            // active-subscriptions click event.
                            subscriptions
                                .items
                                .forEach {
                                    this@with
                                        .addPurchasedBundleItem(
                                            data = it,
                                            clickAnalyticsEventModel =
                                            ClickAnalyticsEventModel(
                                                ClickEvent
                                                    .ACTIVE_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM,
                                                objectType = ObjectType.BUTTON
                                            )
                                        )
                                }
                            // See-more for active subscriptions fires SettingsActionConsumer(26).
                            if (
                                subscriptions
                                    .totalCount >
                                subscriptions
                                    .items
                                    .size
                            ) {
                                val component = with(
                                    this@with
                                ) {
                                    addButton(
                                        title = MNString
                                            .fromStringRes(
                                                R
                                                    .string
                                                    .see_more
                                            ),
                                        action = SettingsActionConsumer(26)
                                    )
                                }
                                (component
                                            .model)
                                        .clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(
                                        ClickEvent
                                            .ACTIVE_SUBSCRIPTIONS_VIEW_MORE_BUTTON,
                                        objectType = ObjectType.BUTTON
                                    )
                            }
                        }

                        // Installments
                        if (installments.totalCount > 0) {
                            // The installments section is titled with the products string
                            // resource.
                            this@with
                                .addSection(R
                                    .string
                                    .products)
                            // Installment rows use the installment click event. The same row
                            // helper as the other sections builds them.
                            installments
                                .items
                                .forEach {
                                    this@with
                                        .addPurchasedBundleItem(
                                            data = it,
                                            clickAnalyticsEventModel =
                                            ClickAnalyticsEventModel(
                                                ClickEvent.INSTALLMENT_YOUR_PURCHASE_ITEM,
                                                objectType = ObjectType.BUTTON
                                            )
                                        )
                                }
                            // See-more for installments fires SettingsActionConsumer(27) and
                            // carries the installment view-more event.
                            if (
                                installments
                                    .totalCount >
                                installments
                                    .items
                                    .size
                            ) {
                                val component = with(
                                    this@with
                                ) {
                                    addButton(
                                        title = MNString
                                            .fromStringRes(
                                                R
                                                    .string
                                                    .see_more
                                            ),
                                        action = SettingsActionConsumer(27)
                                    )
                                }
                                (component
                                            .model)
                                        .clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(
                                        ClickEvent
                                            .INSTALLMENT_PURCHASES_VIEW_MORE_BUTTON,
                                        objectType = ObjectType.BUTTON
                                    )
                            }
                        }

                        // Purchases
                        if (purchases.totalCount > 0) {
                            // The one-time purchases section appears only when
                            // purchases.totalCount is positive.
                            this@with
                                .addSection(
                                    R
                                        .string
                                        .purchases
                                )
                            purchases
                                .items
                                .forEach {
                                    // Purchase rows log the one-time purchase click event.
                                    this@with
                                        .addPurchasedBundleItem(
                                            data = it,
                                            clickAnalyticsEventModel = ClickAnalyticsEventModel(
                                                ClickEvent
                                                    .ONE_TIME_YOUR_PURCHASE_ITEM,
                                                objectType = ObjectType.BUTTON
                                            )
                                        )
                                }
                            // See-more for purchases fires SettingsActionConsumer(28).
                            if (
                                purchases
                                    .totalCount >
                                purchases
                                    .items
                                    .size
                            ) {
                                val component = with(
                                    this@with
                                ) {
                                    addButton(
                                        title = MNString
                                            .fromStringRes(
                                                R
                                                    .string
                                                    .see_more
                                            ),
                                        action = SettingsActionConsumer(28)
                                    )
                                }
                                (component
                                            .model)
                                        .clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(
                                        ClickEvent
                                            .ONE_TIME_VIEW_MORE_BUTTON,
                                        objectType = ObjectType.BUTTON
                                    )
                            }
                        }

                        // Free bundles
                        if (free.totalCount > 0) {
                            // Free bundles get their own section when free.totalCount is positive.
                            this@with
                                .addSection(
                                    R
                                        .string
                                        .free
                                )
                            free
                                .items
                                .forEach {
                                    // Free rows log the free-bundle click event.
                                    this@with
                                        .addPurchasedBundleItem(
                                            data = it,
                                            clickAnalyticsEventModel = ClickAnalyticsEventModel(
                                                ClickEvent.FREE_YOUR_PURCHASE_ITEM,
                                                objectType = ObjectType.BUTTON
                                            )
                                        )
                                }
                            // See-more for free bundles fires SettingsActionConsumer(29).
                            if (
                                free
                                    .totalCount >
                                free
                                    .items
                                    .size
                            ) {
                                val component = with(
                                    this@with
                                ) {
                                    addButton(
                                        title = MNString
                                            .fromStringRes(
                                                R
                                                    .string
                                                    .see_more
                                            ),
                                        action = SettingsActionConsumer(29)
                                    )
                                }
                                (component
                                            .model)
                                        .clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(
                                        ClickEvent
                                            .FREE_VIEW_MORE_BUTTON,
                                        objectType = ObjectType.BUTTON
                                    )
                            }
                        }

                        // Others
                        if (other.totalCount > 0) {
                            // The "other" section lists bundles that fall into none of the
                            // sections above.
                            this@with
                                .addSection(
                                    R
                                        .string
                                        .other
                                )
                            other
                                .items
                                .forEach {
                                    // Rows in this section log the other-purchase click event.
                                    this@with
                                        .addPurchasedBundleItem(
                                            data = it,
                                            clickAnalyticsEventModel = ClickAnalyticsEventModel(
                                                ClickEvent.OTHER_YOUR_PURCHASE_ITEM,
                                                objectType = ObjectType.BUTTON
                                            )
                                        )
                                }
                            // The other and token-gated see-more buttons use IndexedActionConsumer
                            // (indices 0 and 1), not SettingsActionConsumer.
                            if (
                                other
                                    .totalCount >
                                other
                                    .items
                                    .size
                            ) {
                                val component = with(
                                    this@with
                                ) {
                                    addButton(
                                        title = MNString
                                            .fromStringRes(
                                                R
                                                    .string
                                                    .see_more
                                            ),
                                        action = IndexedActionConsumer(0)
                                    )
                                }
                                (component
                                            .model)
                                        .clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(
                                        ClickEvent
                                            .OTHER_VIEW_MORE_BUTTON,
                                        objectType = ObjectType.BUTTON
                                    )
                            }
                        }

                        // Token Gated
                        if (tokenGated.totalCount > 0) {
                            // The token-gated section comes after "other" and before pending
                            // purchases.
                            this@with
                                .addSection(
                                    R
                                        .string
                                        .label_token_gated
                                )
                            tokenGated
                                .items
                                .forEach {
                                    // Token-gated rows log the token-gated click event.
                                    this@with
                                        .addPurchasedBundleItem(
                                            data = it,
                                            clickAnalyticsEventModel = ClickAnalyticsEventModel(
                                                ClickEvent.TOKEN_GATED_YOUR_PURCHASE_ITEM,
                                                objectType = ObjectType.BUTTON
                                            )
                                        )
                                }
                            // See-more for token-gated entries fires IndexedActionConsumer(1).
                            if (
                                tokenGated
                                    .totalCount >
                                tokenGated
                                    .items
                                    .size
                            ) {
                                val component = with(
                                    this@with
                                ) {
                                    addButton(
                                        title = MNString
                                            .fromStringRes(
                                                R
                                                    .string
                                                    .see_more
                                            ),
                                        action = IndexedActionConsumer(1)
                                    )
                                }
                                (component
                                            .model)
                                        .clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(
                                        ClickEvent
                                            .TOKEN_GATED_VIEW_MORE_BUTTON,
                                        objectType = ObjectType.BUTTON
                                    )
                            }
                        }


                        // Pending Purchases
                        if (pending.totalCount > 0) {
                            // Pending purchases come near the end, just before past subscriptions.
                            this@with
                                .addSection(
                                    R
                                        .string
                                        .pending_purchases
                                )
                            pending
                                .items
                                .forEach {
                                    // Pending rows log the pending click event.
                                    this@with
                                        .addPurchasedBundleItem(
                                            data = it,
                                            clickAnalyticsEventModel = ClickAnalyticsEventModel(
                                                ClickEvent.PENDING_YOUR_PURCHASE_ITEM,
                                                objectType = ObjectType.BUTTON
                                            )
                                        )
                                }
                            // See-more for pending purchases fires SettingsActionConsumer(21).
                            if (
                                pending
                                    .totalCount >
                                pending
                                    .items
                                    .size
                            ) {
                                val component = with(
                                    this@with
                                ) {
                                    addButton(
                                        title = MNString
                                            .fromStringRes(
                                                R
                                                    .string
                                                    .see_more
                                            ),
                                        action = SettingsActionConsumer(21)
                                    )
                                }
                                (component
                                            .model)
                                        .clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(
                                        ClickEvent
                                            .PENDING_VIEW_MORE_BUTTON,
                                        objectType = ObjectType.BUTTON
                                    )
                            }
                        }

                        // Past Subscriptions
                        if (
                                pastSubscriptions
                                    .totalCount >
                                0
                        ) {
                            // Past subscriptions are always the last section when present.
                            this@with
                                .addSection (
                                    R
                                        .string
                                        .past_subscriptions
                                )
                            pastSubscriptions
                                .items
                                .forEach {
                                    // Past subscription rows log the past-subscriptions click
                                    // event.
                                    this@with
                                        .addPurchasedBundleItem(
                                            data = it,
                                            clickAnalyticsEventModel =
                                            ClickAnalyticsEventModel(
                                                ClickEvent
                                                    .PAST_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM,
                                                objectType = ObjectType.BUTTON
                                            )
                                        )
                                }
                            // See-more for past subscriptions fires SettingsActionConsumer(22).
                            if (
                                pastSubscriptions
                                    .totalCount >
                                pastSubscriptions
                                    .items
                                    .size
                            ) {
                                val component = with(
                                    this@with
                                ) {
                                    addButton(
                                        title = MNString
                                            .fromStringRes(
                                                R
                                                    .string
                                                    .see_more
                                            ),
                                        action = SettingsActionConsumer(22)
                                    )
                                }
                                (component
                                            .model)
                                        .clickAnalyticsEventModel =
                                    ClickAnalyticsEventModel(
                                        ClickEvent
                                            .PAST_SUBSCRIPTIONS_VIEW_MORE_BUTTON,
                                        objectType = ObjectType.BUTTON
                                    )
                            }
                        }
                        // The spacer is added after every section, so it ends up at the bottom
                        // even when all sections are empty.
                        this@with
                            .addSpacer()
                        // renderAndPopulate runs once, after all rows for this summary have been
                        // added.
                        this@with
                            .renderAndPopulate()
                    }
                }
            }

            // Reached from the upcoming-charge buttons created in branch 4. target is the
            // SubscriptionData captured there, and value is the tapped NavigationButtonModel.
            5 -> {
                with (
                    value as NavigationButtonModel
                ) {
                    // The button is marked busy before the plan-info request starts. The same
                    // model is then handed to the BillingInfoCallback (index 4), so that callback
                    // holds the button whose state was changed here.
                    markBusy()
                    PaymentController
                        .launchPlanInfo(
                            (target as SubscriptionData)
                                .bundleId,
                            BillingInfoCallback(
                                this,
                                4,
                            )
                        )
                }
            }

            // Same flow as branch 5, but the target is a PurchasedBundleTinyData. Its id is passed
            // in place of a bundleId, and the callback index is 3.
            6 -> {
                with (
                    value as NavigationButtonModel
                ) {
                    // markBusy runs before launchPlanInfo, just as in branch 5.
                    markBusy()
                    PaymentController
                        .launchPlanInfo(
                            (target as PurchasedBundleTinyData)
                                .id,
                            BillingInfoCallback(
                                this,
                                3,
                            )
                        )
                }
            }

            7 -> {
                // Sign-out from the settings root. value is ignored.
                Timber
                    .d(
                        "Sign Out Clicked"
                    )
                // The dark loading dialog is shown before App.signOut is called, so it is already
                // up while sign-out runs.
                LoadingDialog
                    .showDark()

                // The root fragment and an IndexedActionConsumer(3) are passed to App.signOut.
                App
                    .signOut(
                        (target as SettingsRootFragment),
                        IndexedActionConsumer(3)
                    )
            }

            // Asks for confirmation before a space management action. value is the tapped button
            // and target is the fragment whose space is named in the title.
            8 -> {
                val model = value as LegacyButtonModel
                val fragment = target as SpaceManagementFragment
                val space = fragment.space
                // The confirm action captures the button and the fragment, so whatever it does
                // later can reach both.
                val confirmAction = SpaceManagementDialogAction(
                    model,
                    fragment,
                    0
                )
                val builder = SmallDialogBuilder()
                // The title resource is formatted with the space's name as its argument.
                builder
                    .withTitle(
                        MNString
                            .fromStringRes(
                                2131886461,
                                space.name
                            )
                    )
                builder
                    .withSubtitle(
                        MNString
                            .fromStringRes(
                                2131887426
                            )
                    )
                // Two gutter buttons are added. One pairs a resource with an ErrorDismissAction,
                // and the other pairs a resource with the SpaceManagementDialogAction built above.
                builder
                    .withGutters(
                        ActionWithTitle(2131886341, ErrorDismissAction(23)),
                        ActionWithTitle(2131887420, confirmAction)
                    )
                // Nothing happens to the space until the user picks the gutter button that carries
                // confirmAction.
                builder.show()
            }

            // Signs out from the strict privacy popup, guarded by the popup's isSigningOut flag.
            9 -> {
                with(
                    (target as StrictPrivacyPopup)
                ) {
                    // While the flag is true, the branch does nothing, not even the button cast,
                    // so repeated taps during sign-out are ignored.
                    if (!this@with.isSigningOut) {
                        (value as LegacyButtonModel)
                            .markBusy()
                        // The flag is set before signOut is called, so a second invocation
                        // arriving while sign-out runs sees true.
                        this@with.isSigningOut = true
                        // The completion consumer is a BooleanConsumer holding both the button and
                        // the popup.
                        App
                            .signOut(
                                this@with,
                                BooleanConsumer(
                                    value,
                                    this@with,
                                    1
                                )
                            )
                    }
                }
            }

            10 -> {
                // The main activity is the receiver here, so lifecycleScope below is the
                // activity's scope, not the fragment's.
                with(
                    MBApplication
                        .mainActivity
                ) {
                    // A mutable boolean box that starts as false. The listener below holds this
                    // same instance, so a write through one holder is visible to every holder.
                    val shouldReturnBackToPreviousScreen = Ref.BooleanRef()
                    (
                            target as MainContainerFragment
                    )
                        .childFragmentManager
                        .registerFragmentLifecycleCallbacks(
                            PlaceholderLifecycleListener(
                                shouldReturnBackToPreviousScreen,
                                (value as PlaceholderFragment),
                                target
                            ),
                            false
                        )
                    // Collects the current user's strict-privacy acceptance flow. Every emitted
                    // value is passed to a MainContainerActionLambda built from the container
                    // fragment and the activity.
                    User
                        .current()
                        .hasAcceptedStrictPrivacyPolicy
                        .onEach {
                            // A new MainContainerActionLambda is built for each emission and
                            // invoked immediately with that emission.
                            MainContainerActionLambda(
                                target,
                                this
                            )(it)
                        }
                        .launchIn(
                                lifecycleScope
                            )
                }
            }

            // Logs the failure with the CommandError's message, then invokes the fetch-failure
            // callback with no arguments.
            11 -> {
                Timber
                    .e(
                        "Failed to fetch the bundle: %s",
                        ((value )
                            as CommandError)
                            .message
                    )
                (target as BundleFetchFailureCallback)
                    .invoke()
            }

            // value is the new collapsed state. The steps run in order: refresh every adapter
            // item, toggle the model, then resize the root view.
            12 -> {
                with(target as GlobalLiveGalleryComponent) {
                    val galleryModel = model
                    // The range 0 to itemCount covers every current item. With zero items it
                    // notifies an empty range.
                    componentAdapter
                        .notifyItemRangeChanged(
                            0,
                            componentAdapter
                                .itemCount
                        )
                    // toggleCollapsed receives the boolean directly.
                    galleryModel
                        .toggleCollapsed (
                            (value as Boolean)
                        )
                    // The height is read from the model after toggleCollapsed has run, and it is
                    // resolved against this component's view context before being applied to the
                    // root view.
                    containerView.rootView.setLayoutParamsHeight(
                        galleryModel
                            .height
                            .get(
                                viewContext
                            )
                    )
                }
            }

            // Logs a preview click, then opens the live broadcast for the component's live space.
            // value is not read.
            13 -> {
                with(
                    (target as GlobalLiveItemComponent)
                ) {
                    // The analytics event depends on whether the model is collapsed at the moment
                    // of the click.
                    ClickGlobalLivestreamPreviewEventModel(
                        model
                            .liveSpace
                            .id,
                        if (
                            model
                                .isCollapsed
                        )
                            ClickEvent
                                .GLOBAL_COLLAPSED_LIVESTREAM_PREVIEW_COMPONENT
                        else
                            ClickEvent
                                .GLOBAL_EXPANDED_LIVESTREAM_PREVIEW_COMPONENT
                    )
                        .logEvent()
                    // The activity starts after the event has been logged.
                    LiveBroadcastActivity
                        .start(
                            model
                                .liveSpace
                        )
                }
            }

            // value is a Double progress. toInt truncates toward zero, so 42.9 becomes 42 and -0.5
            // becomes 0. NaN also becomes 0.
            14 -> {
                (target as LiveBroadcastMediaSetupComposite)
                    .progressComponent
                    .model
                    .currentProgress =
                    (value as Double)
                        .toInt()
            }

            // target is the live space being opened, and value is the space that owns it.
            // Membership of the owning space decides between entering the broadcast and showing a
            // join prompt.
            15 -> {
                with(
                    (target as LiveSpace)
                ) {
                    // isMember is read from the owning space, not from the live space.
                    if (
                        (value as OwnableSpace)
                            .isMember
                    ) {
                        // The user is treated as host only when their id equals the live space's
                        // creatorId. Otherwise they enter as a viewer.
                        if (
                                User
                                    .current()
                                    .id ==
                                this@with
                                    .creatorId
                        ) {
                            // In the host path, the loading dialog is closed before the host
                            // activity starts.
                            LoadingDialog
                                .close()
                            // Both the live space and its owning space are passed to startAsHost.
                            LiveBroadcastActivity.Companion
                                .startAsHost(
                                    this@with,
                                    value
                                )
                        } else {
                            // The viewer path passes the same two spaces to start. This path does
                            // not call LoadingDialog.close.
                            LiveBroadcastActivity.Companion
                                .start(
                                    this@with,
                                    value
                                )
                        }
                    } else {
                        // For non-members, the loading dialog is closed first, then a join prompt
                        // is shown.
                        LoadingDialog.close()
                        // The privacy-breakdown flag chooses between the about-page join dialog
                        // and the legacy join dialog.
                        if (
                                Network
                                    .current()
                                    .isFeatureFlagEnabled(
                                        TransitionalFeatureFlag.PRIVACY_BREAKDOWN
                                    )
                        ) {
                            with (
                                value
                            ) {
                                // The dialog gets the owning space's id, its name wrapped as an
                                // MNString, and its access-gated and joinable states.
                                DialogUtil
                                    .showJoinViaAboutPageOfOwningSpaceDialog(
                                        id,
                                        MNString
                                            .fromString (
                                                name,
                                            ),
                                        isAccessGated,
                                        isJoinable,
                                        routeToNetworkAbout = when (
                                            this
                                        ) {
                                            is SolmeBex -> false
                                            is Network -> true
                                            else -> {
                                                // Any owning space type other than SolmeBex or
                                                // Network logs an error and routes to the network
                                                // about page.
                                                Timber
                                                    .e (
                                                        (
                                                                "Attempted to launch the about page of a space that is neither a SolmeBex nor a Network. Defaulting to Network About."
                                                                )
                                                    )
                                                // This true is the fallback routeToNetworkAbout
                                                // value for unrecognised space types.
                                                true
                                            }
                                        },
                                        JoinDialogAction(2),
                                        MNConsumer(IndexedActionConsumer(16)::accept)
                                        )
                                    }
                        } else {
                            // The legacy dialog receives the owning space and a
                            // LiveSpaceJoinAction holding both the live space and the owning
                            // space.
                            DialogUtil
                                .legacyShowJoinOwningSpaceDialog(
                                    value,
                                    LiveSpaceJoinAction(
                                        this@with,
                                        value,
                                        2
                                    )
                                )
                        }
                    }
                }
            }

            // Clears the loading flag on the fragment model, then shows the error in a
            // SmallDialog. value must be a CommandError.
            16 -> {
                (target as SettingsPrivateResponsesFragmentModel)
                    .isLoading
                    .value =
                    false
                // The error dialog is shown only after isLoading has been set to false.
                SmallDialog
                    .showError(
                        (value as CommandError)
                    )
            }

            17 -> {
                // Logs the member query failure at debug level, then passes the same CommandError
                // to the adapter's onFetchFail.
                Timber
                    .d(
                        "Failed to query for members: %s",
                        (value as CommandError)
                            .message
                    )
                (target as MentionMemberAdapter)
                    .onFetchFail(
                        (value )
                    )
            }

            // Only a direction that ScrollDirection.isHorizontal accepts changes anything: it
            // turns host scroll interception off. Any other direction leaves interception as it
            // was, and this branch never turns it back on.
            18 -> {
                if (
                    ScrollDirection
                        .isHorizontal(
                            (value as Int)
                        )
                ) {
                    (target as AdvertisementPromptComponent)
                        .model
                        .feedHost
                        .toggleHostScrollIntercept(false)
                }
            }

            19 -> {
                // The cast is unchecked because of type erasure. Only the List type is verified
                // here, so a non-LiveSpace element fails later, when it is read as a LiveSpace.
                @Suppress("UNCHECKED_CAST")
                (target as GlobalLiveSpaces)
                    .addAll (
                        (value as List<LiveSpace>)
                    )
            }

            // Handles a failed navigation command. target is the command, value is its
            // CommandError.
            20 -> {
                with(target as NavigationCommand) {
                    // The loading dialog is closed only for commands that show one.
                    if (showsLoadingDialog)
                        LoadingDialog
                            .close()
                    // errorHandler is read once into a local, so the null check and the call use
                    // the same reference.
                    val handler = errorHandler
                    if (handler != null) {
                        // A command with its own error handler gets the error there, and no
                        // generic dialog is shown.
                        handler
                            .accept(
                                (value as CommandError)
                            )
                    } else {
                        // With no handler set, the error falls back to DialogUtil.showError.
                        DialogUtil
                            .showError (
                                (
                                        value
                                        as CommandError
                                        )
                            )
                    }
                }
            }

            21 -> {
                // The home-nav flag is read once per invocation, before the receiver block.
                val hasTabs =
                    Network
                        .current()
                        .isFeatureFlagEnabled(
                            TransitionalFeatureFlag.MOBILE_HOME_NAV
                        )
                // value is a boolean scroll state from the discovery card.
                with (
                    (target as DiscoveryCardPromptComponent)
                ) {
                    // With the flag on, the state is forwarded to the feed host as a child
                    // scroll-state change. With the flag off, that step is skipped.
                    if (hasTabs) {
                        (
                            model
                        )
                            .feedHost
                            .onChildComponentScrollStateChanged(
                                    (value as Boolean)
                                )
                    }

                    // Runs whether or not the flag is on. Interception is set to the inverse of
                    // value, so true turns it off and false turns it on.
                    model
                        .feedHost
                        .toggleHostScrollIntercept(
                            !(value as Boolean)
                        )
                }
            }

            // Passes the resolved owning space straight to the deep-link handler without
            // inspecting it.
            22 -> {
                (target as DeepLinkSpaceHandler)
                    .accept(
                        (value as OwnableSpace)
                    )
            }

            // Same forwarding as branch 22: the owning space goes to the DeepLinkSpaceHandler.
            23 -> {
                (target as DeepLinkSpaceHandler)
                    .accept(
                        (value as OwnableSpace)
                    )
            }

            // Passes the resolved space to the deep-link callback.
            24 -> {
                (target as DeepLinkSpaceCallback)
                    .accept(
                        (value as OwnableSpace)
                    )
            }

            // Same forwarding as branch 24: the space goes to the DeepLinkSpaceCallback.
            25 -> {
                (target as DeepLinkSpaceCallback)
                    .accept(
                        (value as OwnableSpace)
                    )
            }

            // Forwards a boolean scroll state to the feed host. Unlike branch 21, this branch
            // leaves host interception untouched.
            26 -> {
                (target as ProfilePromptSetContainerModel)
                    .feedHost
                    .onChildComponentScrollStateChanged(
                        (value as Boolean)
                    )
            }

            // Runs the onboarding step. value is ignored.
            27 -> {
                (target as ExternalMembershipStatusStep)
                    .execute()
            }

            // Checks run in order: first viewers, then remaining invites. A live space with
            // neither viewers nor invites gets the no-viewers dialog.
            28 -> {
                val fragment = target as LiveSpaceParticipantsFragment
                if (!fragment.liveSpace.hasViewers) {
                    // When there are no viewers, an informational dialog is shown and no invite
                    // sheet opens.
                    val builder = SmallDialogBuilder()
                    builder.withTitle(2131887840)
                    builder.withSubtitle(2131887839)
                    // The gutter button carries a title resource only, with no action attached.
                    builder.withGutter(ActionWithTitle(2131887864))
                    builder.show()
                } else if (!fragment.liveSpace.hasRemainingInvites) {
                    // Reached only when viewers exist but no invites remain. It shows a different
                    // informational dialog with the same gutter resource.
                    val builder = SmallDialogBuilder()
                    builder.withTitle(2131887596)
                    builder.withSubtitle(2131887595)
                    builder.withGutter(ActionWithTitle(2131887864))
                    builder.show()
                } else {
                    // Only when both checks pass does the invite speaker fragment open for this
                    // live space.
                    InviteSpeakerFragment
                        .create(
                            fragment.liveSpace
                        )
                        .show()
                }
            }

            else -> {
                // Handles a poll choice edit. value is the field's Editable, and target is the
                // PollChoiceComponent that owns the choice.
                val editable = value as Editable
                (target as PollChoiceComponent)
                    .model
                    .let {
                        // toString copies the current text, so the model keeps a String snapshot,
                        // not the live Editable.
                        it.choice.text =
                            editable
                                .toString()
                        // The change is signalled after the text has been stored, so anything
                        // reacting to the signal reads the new text.
                        it
                            .signalTextChanged()
                    }
            }
        }
    }
}
