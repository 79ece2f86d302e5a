package com.syrino.android.features.profile.models

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.Person

/** The member's own profile; a member picked in it opens their profile. */
class YourProfileFragmentModel {
    fun onPersonSelected(person: Person) = FragmentNavigator.showProfile(person.id)

    private val shownPerson = androidx.compose.runtime.mutableStateOf<Person?>(null)

    /** The person the screen shows. */
    fun getPerson(): Person? = shownPerson.value

    fun updatePerson(person: Person) {
        shownPerson.value = person
    }
}
