package com.syrino.android.data.json

import java.io.Serializable

/** A realtime message: the thumbnail of the video asset [externalAssetId] was captured, at [thumbnailUrl]. */
class VideoThumbnailCapturedData(
    @JvmField val externalAssetId: String,
    @JvmField val thumbnailUrl: String
) : Serializable
