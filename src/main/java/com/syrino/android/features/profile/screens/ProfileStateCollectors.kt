/*
 * Wraps single profile actions as suspend functions of a CoroutineScope. Each is built around one
 * state or data object and makes one call when invoked, and none of them uses the scope it is
 * given. The state-based ones act only on the subtype that carries the callback and otherwise do
 * nothing.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.flexspaces.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.UserState
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Asks the about-me generator for a suggestion. */
class AboutMeStateCollector(private val state: GeneratedAboutMeState.Default) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.onGenerate(null)
    }
}

/** Saves the profile editor's member. */
class UserStateCollector(private val state: UserState) : suspend (CoroutineScope) -> Unit {
    /**
     * A state other than Success, or a Success without onSave, saves nothing.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (state as? UserState.Success)?.onSave?.invoke()
    }
}

/** Loads the space again from the server, with the member's role in it. */
class SolmeBexMicroSyncer(private val data: SolmeBexMicroWithRoleData) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only logs the outcome: on success, the synced space's id with the role; on failure, the
        // error's message.
        OwnableSpace.refresh(null, data.id, MNConsumer { Timber.d("Space ${it.id} synced (${data.role})") },
            MNConsumer { Timber.w("Space ${data.id} not synced: ${it.message}") })
    }
}

/** Opens the member's own profile in the editor. */
class PersonStateCollector(private val state: PersonState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (state as? PersonState.Success)?.onEditProfile?.invoke(ProfileEditScrollTarget.Top)
    }
}
