package com.syrino.android.features.hashtags.usecases

import com.syrino.android.features.hashtags.service.HashtagsServiceImpl

/** The hashtags of a space starting with what was typed, the most used first. */
class GetHashtagsUseCaseImpl(private val service: HashtagsServiceImpl) {
    operator fun invoke(spaceId: Long, query: String): List<String> =
        GetHighlightedHashtagsUseCaseImpl(service)(spaceId, 1, 20).filter { it.startsWith(query.removePrefix("#"), ignoreCase = true) }
}
