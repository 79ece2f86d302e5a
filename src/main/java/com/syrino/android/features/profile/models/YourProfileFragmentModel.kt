package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.data.models.Person

/** The member's own profile screen: the person it shows. */
class YourProfileFragmentModel {
    private var shownPerson by mutableStateOf<Person?>(null)

    fun getPerson(): Person? = shownPerson

    fun updatePerson(person: Person) {
        shownPerson = person
    }
}
