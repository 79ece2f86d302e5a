package com.syrino.android.features.profile.viewmodels

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.MemberProfileData
import com.syrino.android.features.peopleexplorer.services.MembersServiceImpl
import com.syrino.android.presenters.utils.SubscriptionHandler

/** A member's profile screen: loads the member's profile through the members service. */
class ProfileFragmentModel(private val membersService: MembersServiceImpl) {
    /** The profile once loaded. */
    var profile: MemberProfileData? = null
        private set

    fun loadProfile(handler: SubscriptionHandler, personId: Long, onLoaded: MNConsumer<MemberProfileData>, onError: MNConsumer<CommandError>) =
        membersService.getMemberProfile(handler, personId, MNConsumer { profile = it; onLoaded.accept(it) }, onError)

    class Factory(private val membersService: MembersServiceImpl) {
        fun create() = ProfileFragmentModel(membersService)
    }

    /** What the member has in common with the viewer; nothing loaded yet at first. */
    var similaritiesState: com.syrino.android.features.profile.models.SimilaritiesState =
        com.syrino.android.features.profile.models.SimilaritiesState.Empty {}
}
