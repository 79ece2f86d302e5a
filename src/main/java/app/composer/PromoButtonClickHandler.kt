/*
 * Turns a button kind into a space action when called with that button's click state. The action
 * is either joining the space or showing its about view, or, for kind 10, either navigating to an
 * about screen or joining. The scope is the receiver, so the shared join and about helpers run in
 * its context.
 */
package app.composer

import androidx.compose.runtime.MutableState

import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.features.content.shared.joinSpace
import com.syrino.android.features.content.shared.showSpaceAbout
import promocard.PromoCardState

class PromoButtonClickHandler(
    val scope: MNSpaceScope,
    val composeState: MutableState<Any?>,
    val kind: Int
) : (ItemClickHandler) -> Unit {

    // kind selects which button action this handler performs
    @Suppress("UNCHECKED_CAST")
    override fun invoke(buttonState: ItemClickHandler) = with(scope) {
        // This shadows the property with a typed view. The generic cast is unchecked, so a wrong
        // value only fails later, when a helper reads it.
        val composeState = composeState as MutableState<PromoCardState>
        // Kind values not listed here fall through to the else branch, which shows the about view
        // with its default.
        when (kind) {
            1, 9, 12 -> joinSpace(composeState, buttonState)
            4, 15 -> showSpaceAbout(composeState, buttonState, true)
            10 -> {
                // Kind 10 navigates only if the user is a limited member and the current network
                // has the call-to-action flows flag on. Otherwise it joins, as kind 1 does.
                if (scope.user.isLimitedMember &&
                    Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.CTA_NAVIGATION_FLOWS)
                ) {
                    // The about screen targets the space when it has about-plan access, and the
                    // network otherwise.
                    SpaceAboutNavigationBuilder().withSpace(if (scope.space.hasSpaceAboutPlanAccess) scope.space else scope.network).go()
                } else {
                    joinSpace(composeState, buttonState)
                }
            }
            else -> showSpaceAbout(composeState, buttonState)
        }
    }
}
