package com.syrino.android.features.content.posts.global.fragments

/** The state of global creation: whether the member is picking the space to post in. */
class GlobalCreationFragmentModel {
    var selectingSpace: Boolean = false
}
