/*
 * Composes the profile screen with fixed sample data for previews, inside an MNUserScope receiver.
 * It wraps previewPerson in a success person state and pairs it with empty supplemental-data and
 * similarities states, a not-following follow button, an empty gamification summary and fresh
 * scroll and toolbar states, then passes all of them to Profile.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import callbacks.IndexedCallback
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.CurrentUserGamificationSummaryState
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.collapsingtoolbar.rememberCollapsingToolbarLayoutState

object ProfileScreenPreviewContent {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun MNUserScope.invoke() {
        val scrollState = rememberScrollState()
        val layoutState = rememberCollapsingToolbarLayoutState()
        val person = previewPerson

        // Case 0 of ProfileTestTagSetter only casts its argument to ProfileEditScrollTarget and
        // returns Unit, so scroll-target requests do nothing here; remember with no keys keeps one
        // instance for the life of the composition.
        val scrollTargetCallback = remember { ProfileTestTagSetter(0) as (ProfileEditScrollTarget) -> Unit }
        val personState = PersonState.Success(person, scrollTargetCallback)

        val supplementalDataCallback = remember { IndexedCallback(26) as () -> Unit }
        val supplementalDataState = SupplementalDataState.Empty(supplementalDataCallback)

        val similaritiesCallback = remember { IndexedCallback(27) as () -> Unit }
        val similaritiesState = SimilaritiesState.Empty(similaritiesCallback)

        val followCallback = remember { IndexedCallback(28) as () -> Unit }

        Profile(
            scrollState,
            personState,
            supplementalDataState,
            similaritiesState,
            FollowButtonState.NotFollowing(followCallback),
            CurrentUserGamificationSummaryState.Empty(),
            layoutState,
            true
        )
    }
}
