package com.syrino.android.features.feed.query

import com.syrino.android.app.models.spaces.api.OwnableSpace
import java.io.Serializable

/** What a space's feed shows: the filters chosen (none: every post) and its sort (null: the space's default). */
class SpaceFeedFilter(
    val filterIds: MutableSet<String> = linkedSetOf(),
    var sortId: String? = null
) : Serializable {
    fun hasFilter(id: String): Boolean = id in filterIds

    fun isSort(id: String): Boolean = sortId == id

    /** Any filter chosen, or a sort set. */
    fun hasFilters(): Boolean = filterIds.isNotEmpty() || sortId != null

    /** Drops the choices the space no longer offers; a sort it doesn't offer gives way to its default. */
    fun synchronize(space: OwnableSpace) {
        val feature = space.feedFeature
        filterIds.retainAll(feature.feedFilters.map { it.id }.toSet())
        if (feature.feedSorts.none { it.id == sortId }) sortId = null
    }

    fun copy(): SpaceFeedFilter = SpaceFeedFilter(LinkedHashSet(filterIds), sortId)
}
