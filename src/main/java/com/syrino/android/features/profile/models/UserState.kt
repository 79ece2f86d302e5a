package com.syrino.android.features.profile.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.syrino.android.data.models.User
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel

/** The signed-in member as their own profile shows it. */
sealed class UserState {
    class Success(val user: User) : UserState() {
        var onCoverPhotoPicked: (Any?) -> Unit = {}
            private set
        var onAboutMeText: (Any?) -> Unit = {}
            private set
        var onSave: () -> Unit = {}
            private set
        var scrollTargetState: ScrollTargetState? = null
            private set
        var generatedAboutMeState: GeneratedAboutMeState? = null
            private set

        /** The editor's state: the member, the cover photo and about-me callbacks, the save, where to scroll and the about-me generator. */
        constructor(
            user: User,
            onCoverPhotoPicked: (Any?) -> Unit,
            onAboutMeText: (Any?) -> Unit,
            onSave: () -> Unit,
            scrollTargetState: ScrollTargetState,
            generatedAboutMeState: GeneratedAboutMeState
        ) : this(user) {
            this.onCoverPhotoPicked = onCoverPhotoPicked
            this.onAboutMeText = onAboutMeText
            this.onSave = onSave
            this.scrollTargetState = scrollTargetState
            this.generatedAboutMeState = generatedAboutMeState
        }

        /** The texts the editor edits, from the member unless given. */
        var textFields: ProfileEditTextFields = ProfileEditTextFields.from(user)
            private set

        constructor(
            user: User,
            onCoverPhotoPicked: (Any?) -> Unit,
            onAboutMeText: (Any?) -> Unit,
            onSave: () -> Unit,
            scrollTargetState: ScrollTargetState,
            generatedAboutMeState: GeneratedAboutMeState,
            textFields: ProfileEditTextFields
        ) : this(user, onCoverPhotoPicked, onAboutMeText, onSave, scrollTargetState, generatedAboutMeState) {
            this.textFields = textFields
        }

        /** The member's custom fields with their answers, once loaded. */
        var customFields by mutableStateOf<InfiniteLoadingModel<CustomField>?>(null)
    }
}
