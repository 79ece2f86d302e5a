/*
 * Shows the signed-in member's own profile once its data arrives. Setup starts a DeferredAction
 * with the current user's id. showProfile, which YourProfileLoadCoroutine calls after a successful
 * load, then adds the Profile and ProfileDetails components.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.rememberScrollState
import app.ui.callbacks2.DeferredAction
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.json.user.MemberProfileData
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.features.profile.models.CurrentUserGamificationSummaryState
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.collapsingtoolbar.rememberCollapsingToolbarLayoutState
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The signed-in member's own profile (the Profile tab), loaded when shown; "Edit profile" opens the editor. */
class YourProfileFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        DeferredAction(this, User.current().id, 3).invoke()
    }

    fun showProfile(profile: MemberProfileData) {
        val person = Person(profile.person.id, profile.person.firstName, profile.person.lastName)
        addBodyComponent {
            // isPreview is false, so the empty supplemental and similarity sections ask to load.
            // The follow button is Hidden on the member's own profile, and Edit profile opens
            // ProfileEditFragment for the person.
            Profile(rememberScrollState(), PersonState.Success(person) { ProfileEditFragment.create(it).show() },
                SupplementalDataState.Empty(ProfileEditActions(1) as () -> Unit), SimilaritiesState.Empty(ProfileEditActions(2) as () -> Unit), FollowButtonState.Hidden,
                CurrentUserGamificationSummaryState.Empty(), rememberCollapsingToolbarLayoutState(), false)
        }
        addBodyComponent { ProfileDetails(profile, person) }
    }
}
