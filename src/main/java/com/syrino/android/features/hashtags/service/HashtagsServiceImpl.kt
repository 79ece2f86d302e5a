/*
 * Hands hashtag requests straight to NetworkPresenter and adds no logic of its own.
 */
package com.syrino.android.features.hashtags.service

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter

/** The server's hashtag requests. */
class HashtagsServiceImpl {
    /**
     * The page, page size and both callbacks pass through unchanged, with null as the first
     * argument.
     */
    fun getHighlightedHashtags(spaceId: Long, page: Int, pageSize: Int, onSuccess: MNConsumer<List<String>>, onError: MNConsumer<CommandError>) =
        NetworkPresenter.getHighlightedHashtags(null, spaceId, page, pageSize, onSuccess, onError)
}
