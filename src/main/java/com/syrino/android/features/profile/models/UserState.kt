package com.syrino.android.features.profile.models

import com.syrino.android.data.models.User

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
    }
}
