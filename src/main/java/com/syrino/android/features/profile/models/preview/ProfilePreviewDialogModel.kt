package com.syrino.android.features.profile.models.preview

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person

/** The member a profile preview shows ([person], none until loaded); [openProfile] opens their full profile. */
class ProfilePreviewDialogModel {
    var person: Person? = null

    fun openProfile(person: Person) {
        FragmentNavigator.showProfile(person.id)
    }

    /** The state of the person's supplemental sections; none until they are asked for. */
    var supplementalDataState: com.syrino.android.features.profile.models.SupplementalDataState? = null
}
