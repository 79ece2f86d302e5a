package com.syrino.android.features.feed.models

/** A card of a feed: here every feed card is a post's card. */
typealias FeedCard = PostCard
