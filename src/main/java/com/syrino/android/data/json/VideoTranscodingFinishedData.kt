package com.syrino.android.data.json

import java.io.Serializable

/** A realtime message: the video of post [postId], made by [creatorId], was transcoded; [assetStatus] is "complete" when it worked. */
class VideoTranscodingFinishedData(
    @JvmField val postId: Long,
    @JvmField val creatorId: Long,
    @JvmField val assetStatus: String
) : Serializable
