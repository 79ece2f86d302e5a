package com.syrino.android.data.json

import com.syrino.android.features.feed.models.PostCard
import java.io.Serializable

/** The posts that follow one in its course, in order; empty after the last. */
class MorePostsData(@JvmField val next: List<PostCard>) : Serializable
