package com.syrino.android.features.chat.compose.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.utils.DialogUtil

/** The members who reacted to a post in a space, with one emoji when baseEmoji is set. */
class PostUsersReactionsPageableModel {
    var spaceId: Long = 0
    var postId: Long = 0
    var baseEmoji: String? = null

    /** Fetches the reactors' names; a refused request shows its error. */
    fun load(onLoaded: MNConsumer<List<String>>) {
        NetworkPresenter.getPostReactors(null, postId, baseEmoji, onLoaded, MNConsumer { DialogUtil.showError(it) })
    }
}
