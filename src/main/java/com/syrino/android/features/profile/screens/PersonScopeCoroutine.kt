package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.app.scope.MNUserScope
import com.syrino.android.data.models.Person

/** Opens the member's profile, seen from the network of [networkScope]. */
class PersonScopeCoroutine(private val member: Person, private val networkScope: MNUserScope) {
    suspend operator fun invoke() {
        NavigateToProfile(member.id, networkScope.network.id).execute()
    }
}
