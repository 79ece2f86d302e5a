package com.syrino.android.features.flexspaces.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.indicators.api.IndicatorsRepository
import java.time.ZonedDateTime
import timber.log.Timber

/** The feed of the space [spaceId]. */
class FeedFeature(val spaceId: Long) {
    /**
     * Counts the space's posts made since the last check (all of them the first time) as its new
     * activity, the count the drawer shows on the space's row.
     */
    fun checkFeedForNewActivity() {
        val since = lastChecked[spaceId]
        NetworkPresenter.getFeed(null, MNConsumer { cards ->
            val posts = cards.filter { it.owningSpaceId == spaceId }
            IndicatorsRepository.spaceActivityCounts[spaceId] = posts.count { since == null || it.createdAt.isAfter(since) }
            lastChecked[spaceId] = ZonedDateTime.now()
        }, MNConsumer { Timber.w("Failed to check the feed of space $spaceId: ${it.message}") })
    }

    companion object {
        private val lastChecked = mutableMapOf<Long, ZonedDateTime>()
    }

    /** The filters its feed offers (the feed's check boxes). */
    val feedFilters: List<com.syrino.android.features.feed.data.FeedQueryEntryData> by lazy { NetworkPresenter.getFeedFilters(spaceId) }

    /** The sorts its feed offers (the feed's radio choices). */
    val feedSorts: List<com.syrino.android.features.feed.data.FeedQueryEntryData> by lazy { NetworkPresenter.getFeedSorts(spaceId) }

    /** The sort the feed has when none is chosen: the first one offered. */
    val defaultFeedSortId: String? get() = feedSorts.firstOrNull()?.id

    fun hasFeedFilters(): Boolean = feedFilters.isNotEmpty()

    fun hasFeedSorts(): Boolean = feedSorts.isNotEmpty()
}
