package com.syrino.android.features.profile.models

/** The profile's follow button. */
sealed class FollowButtonState {
    class NotFollowing(val onFollow: () -> Unit) : FollowButtonState()

    /** A member's own profile has no follow button. */
    object Hidden : FollowButtonState()

    /** Another member's profile: each pick of its more menu goes to [onSelection]. */
    class Member(val onSelection: com.syrino.android.app.callbacks.MNConsumer<String>) : FollowButtonState()
}
