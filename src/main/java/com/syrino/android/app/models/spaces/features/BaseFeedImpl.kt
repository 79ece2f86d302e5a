package com.syrino.android.app.models.spaces.features

/** A feed of the space [parentId]; it keeps what the member had last seen of it on the server. */
open class BaseFeedImpl(val parentId: Long) {
    var remoteLastSeen: List<Any> = emptyList()
        private set

    fun updateRemoteLastSeen(items: List<Any>) {
        remoteLastSeen = items
    }
}
