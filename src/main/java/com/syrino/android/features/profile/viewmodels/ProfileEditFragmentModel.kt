package com.syrino.android.features.profile.viewmodels

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.syrino.android.data.models.User
import com.syrino.android.features.aboutmegenerator.usecases.GetAboutMeQuestions
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.features.profile.models.GeneratedAboutMeState
import com.syrino.android.features.profile.models.ScrollTargetState
import com.syrino.android.features.profile.models.UserState
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The profile editor's state: the member being edited, where it is scrolled, the cover photo picked. */
class ProfileEditFragmentModel(val getAboutMeQuestions: GetAboutMeQuestions) : ViewModel() {
    val scrollState = ScrollState(0)
    private val mutableUserState = MutableStateFlow<UserState>(UserState.Success(User.current()))
    val userState: StateFlow<UserState> = mutableUserState

    /** The drawable id of the cover photo picked, if any. */
    var coverPhotoResId: Int? by mutableStateOf(null)

    fun setUserState(state: UserState) {
        mutableUserState.value = state
    }

    /** Edits the signed-in member, to be scrolled to [scrollTarget]. */
    fun start(scrollTarget: ProfileEditScrollTarget, onAvatarClick: () -> Unit) {
        lateinit var state: UserState.Success
        val onSuggestion: (String) -> Unit = { state.textFields.introduction.setTextAndPlaceCursorAtEnd(it) }
        state = UserState.Success(User.current(), { coverPhotoResId = it }, onSuggestion, onAvatarClick,
            ScrollTargetState(scrollTarget) {},
            GeneratedAboutMeState.Default(onSuggestion))
        setUserState(state)
    }

    class Factory(private val getAboutMeQuestions: GetAboutMeQuestions) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = ProfileEditFragmentModel(getAboutMeQuestions) as T
    }
}
