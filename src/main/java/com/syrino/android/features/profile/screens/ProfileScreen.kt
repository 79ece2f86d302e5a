/*
 * Draws a member's profile in Compose from separate state objects, one per section, so each
 * section draws only the cases it matches and the rest draw nothing. The scroll state drives both
 * the column's scrolling and the collapsing toolbar's fraction. The supplemental and similarity
 * sections are asked to load when they arrive empty, except in previews. previewPerson gives
 * previews a Person built from the scope's own user.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.syrino.android.R
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Person
import com.syrino.android.features.profile.models.CurrentUserGamificationSummaryState
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState

/** The member the profile preview shows: the scope's own member. */
val MNUserScope.previewPerson: Person get() = Person(user.id, user.firstName, user.lastName)

/**
 * A member's profile: their name (with "Edit profile" on their own), the follow button, and the
 * sections still to load, which it asks for unless it is a preview. The toolbar collapses as the
 * content scrolls.
 */
@Composable
fun Profile(
    scrollState: ScrollState,
    personState: PersonState,
    supplementalDataState: SupplementalDataState,
    similaritiesState: SimilaritiesState,
    followButtonState: FollowButtonState,
    gamificationSummaryState: CurrentUserGamificationSummaryState,
    layoutState: CollapsingToolbarLayoutState,
    isPreview: Boolean
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Runs after every successful composition and maps the first 200 px of scroll onto the
    // toolbar's collapse. A scroll of 0 gives 0 and a scroll of 100 gives 0.5. Any scroll from 200
    // up stays at 1.
    SideEffect { layoutState.collapsedFraction = (scrollState.value / 200f).coerceIn(0f, 1f) }
    if (!isPreview) {
        // Each effect is keyed on its state object, so a new state restarts it. onLoad runs only
        // while the section is Empty, and a null onLoad is skipped.
        LaunchedEffect(supplementalDataState) { (supplementalDataState as? SupplementalDataState.Empty)?.onLoad?.invoke() }
        LaunchedEffect(similaritiesState) { (similaritiesState as? SimilaritiesState.Empty)?.onLoad?.invoke() }
    }
    Column(Modifier.verticalScroll(scrollState).padding(MNTheme.spaces.spacing200)) {
        // Only Success draws anything, so other person states leave out both the name and the Edit
        // profile link.
        when (personState) {
            is PersonState.Success -> {
                Text(personState.person.fullName, style = MNTheme.typography.heading1)
                if (personState.person.isCurrentUser) {
                    Text(context.getString(R.string.screen_edit_profile),
                        Modifier.clickable { ProfileScreenAction(scope, personState, 3).invoke() })
                }
            }
        }
        // Follow is offered only for NotFollowing. Hidden and Member draw nothing here, and
        // neither does an Empty gamification summary below.
        when (followButtonState) {
            is FollowButtonState.NotFollowing ->
                Text(context.getString(R.string.action_follow), Modifier.clickable { followButtonState.onFollow() })
            FollowButtonState.Hidden, is FollowButtonState.Member -> Unit
        }
        when (gamificationSummaryState) {
            is CurrentUserGamificationSummaryState.Empty -> Unit
        }
    }
}
