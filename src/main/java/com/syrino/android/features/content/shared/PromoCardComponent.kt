/*
 * Renders a space's promotional card inside an MNSpaceScope: a top tile showing membership status
 * or the suggested plan's price, then up to two call-to-action buttons. buildCallToActionButtons
 * chooses both buttons from the first matching case, and a feature flag switches between two
 * decision tables. Each button carries its kind, PRIMARY or SECONDARY, so that its click can turn
 * that slot's spinner on and off through showLoading. Clicks go to joinSpace, learnMore, or the
 * outside PromoButtonClickHandler and ExternalCategoryLoader handlers, and the outside handlers
 * get the same MutableState cast to MutableState<Any?>. The public composable remembers the state,
 * and PromoCardStateLoader is launched with it each time the card enters composition.
 */
package com.syrino.android.features.content.shared

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import ui.infiniteloading.UiCallbackDispatcher
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.BundlePlanType
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.chip.ChipComponent
import com.syrino.android.ui.compose.components.chip.ChipModel
import com.syrino.android.ui.compose.components.chip.ChipSize
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import promocard.DateTitleSecondThemeContent
import promocard.DateTitleSecondThemeContent.NONE
import promocard.DateTitleSecondThemeContent.PRIMARY
import promocard.DateTitleSecondThemeContent.SECONDARY
import app.composer.ExternalCategoryLoader
import app.composer.ItemClickHandler
import app.composer.PromoButtonClickHandler
import promocard.PromoCardState

/**
 * Renders the card for a user with the CONTRIBUTOR role, in a space whose suggested plan has id
 * Long.MAX_VALUE and is marked as a multiple bundle. If that user is not a member and the flag is
 * off, the tile takes the multiple-bundle branch.
 */
@Preview
@Composable
fun Price_isBundleTypeMultiplePreview(modifier: Modifier = Modifier) {
    val data = SolmeBexData().apply {
        name = "The Art of Business"
        subtitle = "This is the Sales Pitch for a plan. Lorem ipsum dolor sit amet, beware the malevolent toast creatures of ChatToastModel. Suspendisse vitae fear the giant toast of ToastComponent placerat metus."
        avatarImageUrl = "http://anything can go here, to make the default avatar show... so hello \u2fba"
        suggestedPlanBundleMultiple = true
        suggestedPlan = PlanData().apply {
            id = Long.MAX_VALUE
        }
    }
    val space = SolmeBexImpl(data)
    val user = UserData().apply {
        membership.role = UserRole.CONTRIBUTOR
    }
    val network = Network.from(NetworkData())

    MNSpaceScope(space, User.from(user), network, false) {
        PromoCardComponent()
    }
}

/**
 * Minimum card height for non-members, which leaves room for the button row. IS_MEMBER_CARD_HEIGHT
 * is derived from it, so changing this value also changes the member height.
 */
val IS_NOT_MEMBER_CARD_HEIGHT: Dp = 240.dp
/**
 * The minHeight and padding of this size are subtracted to get the member card height, so a
 * different size changes that height too.
 */
val CALL_TO_ACTION_BUTTON_STYLE = SimpleButtonSize.Medium

// Card height without room for a call-to-action button
val IS_MEMBER_CARD_HEIGHT: Dp =
    IS_NOT_MEMBER_CARD_HEIGHT - CALL_TO_ACTION_BUTTON_STYLE.minHeight - CALL_TO_ACTION_BUTTON_STYLE.padding * 2

/**
 * Entry point of the card. It remembers a coroutine scope and a state holding the chosen buttons,
 * then passes both to the private overload. The remember call has no keys, so the buttons are
 * chosen once per entry into composition and are not rebuilt here when membership, role or the
 * flag changes.
 */
@Composable
fun MNSpaceScope.PromoCardComponent() {
    // This scope is tied to the composition and is the one the direct-join button launches
    // joinSpace on.
    val coroutineScope = rememberCoroutineScope()
    // The state is a MutableState so that showLoading and the loader can replace the whole
    // PromoCardState and make its readers recompose.
    val callToActionButtonData = remember {
        // The buttons are first built against a placeholder state holding empty buttons
        mutableStateOf(
            buildCallToActionButtons(
                mutableStateOf(
                    PromoCardState(
                        primary = ItemClickHandler(),
                        secondary = ItemClickHandler(),
                        refresher = {}
                    )
                ),
                coroutineScope
            )
        )
    }

    PromoCardComponent(callToActionButtonData, coroutineScope)
}

/**
 * Top tile of the card. Members get a status chip: a coin chip for hosts and a check chip for
 * everyone else. Non-members get a price tile only while CTA_NAVIGATION_FLOWS is off, and that
 * flag is read from the scope's network. With the flag on, a non-member sees no tile at all.
 */
@Composable
private fun MNSpaceScope.CreateMembershipOrPriceTile() {
    if (user.isSolmeBexMember(space.id)) {
        // Both chips share one test tag, so tests can tell them apart only by their text or icon.
        if (user.isHost) {
            ChipComponent(
                model = ChipModel(
                    size = ChipSize.Medium,
                    text = MNString.fromStringRes(R.string.promocard_host_coin_chip_title),
                    leftIcon = ImageResourceId(R.drawable.ic_coins, contentDescription = MNString.EMPTY)
                ),
                modifier = Modifier
                    .wrapContentWidth(Alignment.End)
                    .testTag("Membership to space status chip")
            )
        } else {
            ChipComponent(
                model = ChipModel(
                    size = ChipSize.Medium,
                    text = MNString.fromStringRes(R.string.promocard_member_check_chip_title),
                    leftIcon = ImageResourceId(R.drawable.ic_check, contentDescription = MNString.EMPTY)
                ),
                modifier = Modifier
                    .wrapContentWidth(Alignment.End)
                    .testTag("Membership to space status chip")
            )
        }
    } else if (!network.isFeatureFlagEnabled(TransitionalFeatureFlag.CTA_NAVIGATION_FLOWS)) {
        // Branches are tried in order. An empty suggested plan shows nothing, even if it is also
        // marked as a bundle or as free. A multiple bundle wins over free, and a plan that is
        // neither shows nothing.
        when {
            space.suggestedPlan.isEmpty -> {
                // nothing
            }
            space.isSuggestedPlanBundleMultiple() -> {
                Column(
                    modifier = Modifier.wrapContentWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    // Heading-level line. Its semantics block marks it as a heading and then
                    // applies UiCallbackDispatcher(20) to the same semantics receiver.
                    TextComponent(
                        model = TextModel(
                            text = MNString.fromStringRes(R.string.promocard_price_tile_subtitle_variable),
                            textColor = MNTheme.colors.text
                        ),
                        textStyle = MNTheme.typography.heading4,
                        modifier = Modifier.semantics { heading(); UiCallbackDispatcher(20)(this) }
                    )
                    // Muted label shown under the heading, with UiCallbackDispatcher(21) applied
                    // to its semantics.
                    TextComponent(
                        model = TextModel(
                            text = MNString.fromStringRes(R.string.promocard_price_tile_title),
                            textColor = MNTheme.colors.textMuted
                        ),
                        textStyle = MNTheme.typography.labelSmall,
                        modifier = Modifier.semantics { UiCallbackDispatcher(21)(this) }
                    )
                }
            }
            space.isSuggestedPlanFree() -> {
                // A free plan shows a single heading-styled title in place of the two-line bundle
                // tile.
                Box(
                    modifier = Modifier.wrapContentWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    TextComponent(
                        model = TextModel(
                            text = MNString.fromStringRes(R.string.promocard_price_tile_title_free),
                            textColor = MNTheme.colors.text
                        ),
                        textStyle = MNTheme.typography.heading4,
                        modifier = Modifier.testTag("Promo card price tile title")
                    )
                }
            }
            else -> {
                // nothing
            }
        }
    }
}

/**
 * Draws the card from state. It reads state.value while composing, so every replacement made by
 * showLoading or by the loader recomposes the button row.
 */
@Composable
private fun MNSpaceScope.PromoCardComponent(
    state: MutableState<PromoCardState>,
    coroutineScope: CoroutineScope,
) {
    // The Unit key makes the loader run once when the card enters composition, and it is not
    // restarted on recomposition. The loader accepts MutableState<Any?>, so the same state object
    // is passed to it through an unchecked cast.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(Unit, block = app.composer.PromoCardStateLoader(state.let { it as MutableState<Any?> }, this, coroutineScope))
    // heightIn sets only a minimum, so taller content still grows the card. In both decision
    // tables a member gets two empty ItemClickHandler slots, which is why members get the shorter
    // height.
    Card(
        modifier = Modifier.heightIn(
            min = if (user.isSolmeBexMember(space.id)) {
                IS_MEMBER_CARD_HEIGHT
            } else {
                IS_NOT_MEMBER_CARD_HEIGHT
            }
        ),
        shape = RoundedCornerShape(MNTheme.radii.medium),
        backgroundColor = MNTheme.colors.fill,
        border = BorderStroke(1.dp, MNTheme.colors.border)
    ) {
        Column(Modifier.fillMaxWidth()) {
            CreateMembershipOrPriceTile()
            // The call-to-action buttons, each in its slot; an empty slot shows none.
            listOf(state.value.primary, state.value.secondary).filter { it.title != MNString.EMPTY }.forEach { button ->
                androidx.compose.material.Button(onClick = { button.onClick(button) }, enabled = button.isEnabled && !button.isLoading) {
                    androidx.compose.material.Text(button.title.get())
                }
            }
        }
    }
}

/**
 * Picks both buttons from the first matching when branch, so the order of branches is the rule:
 * membership first, then host, then space and plan details. The flag is read from
 * Network.current() here, not from the scope's network as the tile reads it. Every case sets the
 * same refresher, which clears both spinners. An empty ItemClickHandler() in a slot means no
 * button is drawn there.
 */
internal fun MNSpaceScope.buildCallToActionButtons(
    state: MutableState<PromoCardState>,
    coroutineScope: CoroutineScope
): PromoCardState {
    // The outside handlers take MutableState<Any?>, and the cast hands them this same object.
    // Whatever they write must therefore still be a PromoCardState, or showLoading fails when it
    // reads the value.
    @Suppress("UNCHECKED_CAST") val anyState = state.let { it as MutableState<Any?> }
    // Flag-on table: after membership and host, it decides only on bundleCount() and joinability
    // and ignores the suggested plan.
    return if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.CTA_NAVIGATION_FLOWS)) {
        when {
            user.isSolmeBexMember(space.id) -> {
                PromoCardState(
                    primary = ItemClickHandler(),
                    secondary = ItemClickHandler(),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
            // A host who is not a member gets an Edit button that runs ExternalCategoryLoader
            // directly. Learn more goes through PromoButtonClickHandler with 0 here and in every
            // other case that has a secondary button.
            user.isHost -> {
                PromoCardState(
                    primary = createCallToActionButton(R.string.edit_space, PRIMARY) { ExternalCategoryLoader(this, anyState, 0).run() },
                    secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
            // With the flag on, a limited member's join goes to the About page instead.
            space.bundleCount() == 0 && space.isJoinable() -> {
                // A joinable space with no bundles gets a Join button through
                // PromoButtonClickHandler with 10, unlike the 1 that the flag-off table uses for
                // joins.
                PromoCardState(
                    primary = createCallToActionButton(R.string.join_space, PRIMARY, PromoButtonClickHandler(this, anyState, 10)),
                    secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
            // A space with no bundles that cannot be joined gets no Join button, only Learn more.
            space.bundleCount() == 0 && !space.isJoinable() -> {
                PromoCardState(
                    primary = ItemClickHandler(),
                    secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
            // With one or more bundles, Join opens the space through learnMore instead of joining
            // directly.
            space.bundleCount() > 0 -> {
                PromoCardState(
                    primary = createCallToActionButton(R.string.join_space, PRIMARY) { learnMore(state, it) },
                    secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
            else -> {
                // Reached only when bundleCount() is negative, since the three cases above cover
                // zero and above for either joinability. It reports the space id to the server and
                // leaves only Learn more.
                Log.toServer(
                    Log.Label.UNABLE_TO_CALCULATE_CALL_TO_ACTION_BUTTONS,
                    "Entered fallback clause. Unknown SolmeBex configuration encountered for: ${space.id}."
                )
                PromoCardState(
                    primary = ItemClickHandler(),
                    secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
        }
    } else {
        // Flag-off table, which also weighs the suggested plan. The three empty-plan cases need an
        // empty plan, so a space with an empty plan and a negative bundleCount() falls through to
        // the free-trial and plan-type tests below.
        when {
            user.isSolmeBexMember(space.id) -> {
                PromoCardState(
                    primary = ItemClickHandler(),
                    secondary = ItemClickHandler(),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
            user.isHost -> {
                PromoCardState(
                    primary = createCallToActionButton(R.string.edit_space, PRIMARY) { ExternalCategoryLoader(this, anyState, 0).run() },
                    secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
            // Same split as in the flag-on table, but a joinable space with no bundles joins
            // through the handler with 1.
            space.suggestedPlan.isEmpty && space.bundleCount() == 0 && space.isJoinable() -> {
                PromoCardState(
                    primary = createCallToActionButton(R.string.join_space, PRIMARY, PromoButtonClickHandler(this, anyState, 1)),
                    secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
            space.suggestedPlan.isEmpty && space.bundleCount() == 0 && !space.isJoinable() -> {
                PromoCardState(
                    primary = ItemClickHandler(),
                    secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
            space.suggestedPlan.isEmpty && space.bundleCount() > 0 -> {
                PromoCardState(
                    primary = createCallToActionButton(R.string.join_space, PRIMARY) { learnMore(state, it) },
                    secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
            // A plan with a free trial joins through the handler with 1, whatever its bundle type.
            space.suggestedPlan.hasFreeTrial() -> {
                PromoCardState(
                    primary = createCallToActionButton(R.string.join_space, PRIMARY, PromoButtonClickHandler(this, anyState, 1)),
                    secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
            // Plans whose bundle type is none of MONTH, YEAR, MONTH_YEAR or SUBSCRIPTION are
            // sorted here by gating and price. The four periodic types skip to the final else,
            // where Join opens the space through learnMore.
            space.suggestedPlanBundlePlanType != BundlePlanType.MONTH
                && space.suggestedPlanBundlePlanType != BundlePlanType.YEAR
                && space.suggestedPlanBundlePlanType != BundlePlanType.MONTH_YEAR
                && space.suggestedPlanBundlePlanType != BundlePlanType.SUBSCRIPTION -> {
                when {
                    // Token gating is tested before price, so a token-gated paid plan still joins
                    // through the handler with 1.
                    space.suggestedPlan.isTokenGated() -> {
                        PromoCardState(
                            primary = createCallToActionButton(R.string.join_space, PRIMARY, PromoButtonClickHandler(this, anyState, 1)),
                            secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                            refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                        )
                    }
                    // For paid plans, a one-time purchase joins through the handler with 1. Any
                    // other paid plan reaching this point is logged as an unknown configuration
                    // and gets only Learn more.
                    !space.isSuggestedPlanFree() && !space.isSuggestedPlanNonpaid() -> {
                        if (space.suggestedPlan.isOneTimePurchase()) {
                            PromoCardState(
                                primary = createCallToActionButton(R.string.join_space, PRIMARY, PromoButtonClickHandler(this, anyState, 1)),
                                secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                                refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                            )
                        } else {
                            Log.toServer(
                                Log.Label.UNABLE_TO_CALCULATE_CALL_TO_ACTION_BUTTONS,
                                "Entered fallback clause. Unknown SolmeBex configuration encountered for: ${space.id}."
                            )
                            PromoCardState(
                                primary = ItemClickHandler(),
                                secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                                refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                            )
                        }
                    }
                    else -> {
                        // A free or nonpaid plan joins in place through joinSpace, launched on the
                        // coroutine scope passed in, instead of navigating anywhere.
                        PromoCardState(
                            primary = createCallToActionButton(R.string.join_space, PRIMARY) {
                                coroutineScope.launch { joinSpace(state, it) }
                            },
                            secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                            refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                        )
                    }
                }
            }
            else -> {
                PromoCardState(
                    primary = createCallToActionButton(R.string.join_space, PRIMARY) { learnMore(state, it) },
                    secondary = createCallToActionButton(R.string.learn_more, SECONDARY, PromoButtonClickHandler(this, anyState, 0)),
                    refresher = { showLoading(state, PRIMARY, false); showLoading(state, SECONDARY, false) }
                )
            }
        }
    }
}

/**
 * Builds a titled handler. Its kind records the slot so that showLoading can find the button
 * later, and its onClick is given the handler object itself.
 */
private fun createCallToActionButton(
    titleRes: Int,
    theme: DateTitleSecondThemeContent,
    onClick: (ItemClickHandler) -> Unit
): ItemClickHandler {
    return ItemClickHandler(
        kind = theme,
        title = MNString.fromStringRes(titleRes),
        onClick = { onClick(it) }
    )
}

/**
 * Joins the space straight from the card. A limited member is not joined here and gets the
 * about-page dialog instead, without any spinner being turned on.
 */
internal fun MNSpaceScope.joinSpace(
    promoCardState: MutableState<PromoCardState>,
    buttonState: ItemClickHandler
) {
    if (user.isLimitedMember) {
        showJoinViaAboutPageDialog()
    } else {
        // The spinner goes on the slot named by the clicked button's kind. For example, a PRIMARY
        // Join sets primary.isLoading, which also disables that button while the join runs.
        showLoading(promoCardState, buttonState.kind, true)
        // Both the success and the failure callback clear the spinner, so it never stays on after
        // either outcome.
        // A failed join also shows its error, the button enabled again.
        @Suppress("UNCHECKED_CAST")
        space.join(
            FragmentNavigator.getSubscriptionHandler(),
            // Joined, as through the header's Join: the toast, the drawer lists the space, and its screen shows it as a member sees it.
            { showLoading(promoCardState, buttonState.kind, false)
                com.syrino.android.models.utils.ToastUtil.showDefault(R.string.string_2131887401)
                // The refresh runs only if a SolmeBexFragment is currently showing this space id;
                // otherwise the null result skips it.
                app.deferred.CallbackAction({ com.syrino.android.features.flexspaces.fragments.SolmeBexFragment.showing(space.id)?.let { it.refreshSpace(it.currentSpace) } }, 13).run() },
            { showLoading(promoCardState, buttonState.kind, false)
                app.composer.PromoCardErrorHandler(promoCardState.let { it as MutableState<Any?> }, buttonState, 3).accept(it) }
        )
    }
}

/**
 * Opens the space as a call to action. Join buttons for spaces with bundles and for periodic
 * bundle plans use it, and so does navigateToSpace. The finish and failure callbacks both clear
 * the spinner, so the button is enabled again whichever way navigation ends.
 */
private fun MNSpaceScope.learnMore(
    promoCardState: MutableState<PromoCardState>,
    buttonState: ItemClickHandler
) {
    showLoading(promoCardState, buttonState.kind, true)
    NavigateToSpace(
        spaceId = space.id,
        isCallToAction = true,
        onFinished = { showLoading(promoCardState, buttonState.kind, false) },
        onFailure = { showLoading(promoCardState, buttonState.kind, false) }
    ).sendNavigationCommand()
}

/**
 * Shows the dialog for joining through the owning space's about page, with both dialog callbacks
 * left empty. The fifth argument is true only when the flag is on. In that case it is true for a
 * limited member when the space lacks about-plan access, and for any other user only when the
 * space also cannot be joined. Example: flag on, user not limited, no access, space joinable gives
 * false. The flag and the user come from Network.current() and User.current(), not from the scope.
 */
internal fun MNSpaceScope.showJoinViaAboutPageDialog() {
    DialogUtil.showJoinViaAboutPageOfOwningSpaceDialog(
        space.id,
        MNString.fromString(space.name),
        space.isAccessGated,
        space.isJoinable(),
        Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.CTA_NAVIGATION_FLOWS)
            && if (User.current().isLimitedMember) !space.hasSpaceAboutPlanAccess
            else !space.hasSpaceAboutPlanAccess && !space.isJoinable(),
        {},
        {}
    )
}

/**
 * Turns on the spinner for buttonState's slot, then asks the space to show its about page; each of
 * the three callbacks clears the spinner. With the default ItemClickHandler(), which slot gets the
 * spinner, if any, depends on that default's kind.
 */
internal fun MNSpaceScope.showSpaceAbout(
    promoCardState: MutableState<PromoCardState>,
    buttonState: ItemClickHandler = ItemClickHandler(),
    shouldShowSpaceAbout: Boolean = false
) {
    showLoading(promoCardState, buttonState.kind, true)
    space.showSpaceAbout(
        { showLoading(promoCardState, buttonState.kind, false) },
        { showLoading(promoCardState, buttonState.kind, false) },
        { showLoading(promoCardState, buttonState.kind, false) },
        shouldShowSpaceAbout,
    )
}

/**
 * Replaces the whole PromoCardState with a copy in which the chosen slot has the new isLoading, so
 * the MutableState sees a new value and its readers recompose. For example, SECONDARY with true
 * keeps primary as it is and sets secondary.isLoading. NONE changes nothing, so a button of that
 * kind never shows a spinner.
 */
private fun showLoading(
    state: MutableState<PromoCardState>,
    kind: DateTitleSecondThemeContent,
    isLoading: Boolean,
) {
    when (kind) {
        PRIMARY -> {
            state.value = state.value.copy(primary = state.value.primary.copy(isLoading = isLoading))
        }
        SECONDARY -> {
            state.value = state.value.copy(secondary = state.value.secondary.copy(isLoading = isLoading))
        }
        NONE -> {}
    }
}

/** Opens the space as a call to action, [buttonState]'s spinner on until it opens or fails. */
@Suppress("UNCHECKED_CAST")
internal fun navigateToSpace(scope: MNSpaceScope, state: MutableState<*>, buttonState: ItemClickHandler) =
    scope.learnMore(state as MutableState<PromoCardState>, buttonState)
