package com.syrino.android.features.feed.data

import java.io.Serializable

/** One choice of a space's feed query, a filter or a sort, as the server names it. */
class FeedQueryEntryData(val id: String, val name: String) : Serializable
