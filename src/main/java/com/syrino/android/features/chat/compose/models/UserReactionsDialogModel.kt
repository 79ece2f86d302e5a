package com.syrino.android.features.chat.compose.models

/** The reactions dialog's state: the reaction it lists under [key] and the pages of members who reacted. */
class UserReactionsDialogModel(val key: String, val pageableModel: PostUsersReactionsPageableModel) {
    class Factory(private val key: String, private val pageableModel: PostUsersReactionsPageableModel) {
        fun create(): UserReactionsDialogModel = UserReactionsDialogModel(key, pageableModel)
    }
}
