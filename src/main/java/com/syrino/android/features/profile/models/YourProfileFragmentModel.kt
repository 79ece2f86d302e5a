package com.syrino.android.features.profile.models

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person

/** The member's own profile; a member picked in it opens their profile. */
class YourProfileFragmentModel {
    fun onPersonSelected(person: Person) = FragmentNavigator.showProfile(person.id)
}
