package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.user.MemberProfileData
import com.syrino.android.ui.utils.DialogUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope

/** Loads the member's profile: the data, or the error the server answered with. */
internal suspend fun loadMemberProfile(personId: Long): Result<MemberProfileData> = suspendCoroutine { continuation ->
    NetworkPresenter.getMemberProfile(FragmentNavigator.subscriptionHandler, personId,
        MNConsumer { continuation.resume(Result.success(it)) },
        MNConsumer { continuation.resume(Result.failure(it)) })
}

/** Loads the member, then shows their profile; an unknown member gets the error dialog. */
class ProfileLoadCoroutine(private val personId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadMemberProfile(personId)
            .onSuccess { ProfileFragment.create(it.person.id).show() }
            .onFailure { DialogUtil.showError(it as CommandError) }
    }
}

/** Loads the signed-in member's profile and hands it to their profile screen. */
class YourProfileLoadCoroutine(private val fragment: YourProfileFragment, private val userId: Long) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadMemberProfile(userId)
            .onSuccess { fragment.showProfile(it) }
            .onFailure { DialogUtil.showError(it as CommandError) }
    }
}
