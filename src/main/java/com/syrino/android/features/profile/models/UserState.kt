package com.syrino.android.features.profile.models

import com.syrino.android.data.models.User

/** The signed-in member as their own profile shows it. */
sealed class UserState {
    class Success(val user: User) : UserState()
}
