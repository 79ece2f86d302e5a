package com.syrino.android.features.profile.screens

import androidx.compose.runtime.MutableState
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.ui.utils.DialogUtil

/** Saves the member's cleared details; the loading flag drops when the save is over, an error shows. */
class AvatarClearCoroutine(private val isLoading: MutableState<Boolean>) {
    suspend operator fun invoke() {
        User.current().commitChanges(FragmentNavigator.subscriptionHandler, MNAction { isLoading.value = false },
            MNConsumer { error ->
                isLoading.value = false
                DialogUtil.showError(error)
            })
    }
}
