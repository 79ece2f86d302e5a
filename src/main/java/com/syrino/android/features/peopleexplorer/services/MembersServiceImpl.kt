package com.syrino.android.features.peopleexplorer.services

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.data.json.user.MemberProfileData

/** The network's members, asked of the server through NetworkPresenter. */
class MembersServiceImpl {
    /** The member's profile: about-me, custom field answers and badges. */
    fun getMemberProfile(handler: SubscriptionHandler?, memberId: Long, onSuccess: MNConsumer<MemberProfileData>, onError: MNConsumer<CommandError>) =
        NetworkPresenter.getMemberProfile(handler, memberId, onSuccess, onError)
}
