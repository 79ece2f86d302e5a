package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import timber.log.Timber

/** A page of a space's highlighted hashtags from the server; none when the request fails. */
class GetHighlightedHashtagsUseCaseImpl(private val service: HashtagsServiceImpl) : GetHighlightedHashtagsUseCase {
    override fun invoke(spaceId: Long, page: Int, pageSize: Int): List<String> {
        var hashtags = emptyList<String>()
        service.getHighlightedHashtags(spaceId, page, pageSize, MNConsumer { hashtags = it }, MNConsumer {
            Timber.w("Highlighted hashtags of space %d not loaded: %s", spaceId, it.message)
        })
        return hashtags
    }
}
