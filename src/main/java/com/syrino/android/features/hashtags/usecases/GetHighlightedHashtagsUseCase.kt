package com.syrino.android.features.hashtags.usecases

/** Loads a page of a space's highlighted hashtags. */
fun interface GetHighlightedHashtagsUseCase {
    operator fun invoke(spaceId: Long, page: Int, pageSize: Int): List<String>
}
