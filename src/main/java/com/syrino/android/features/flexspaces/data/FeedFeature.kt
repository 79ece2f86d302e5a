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
}
