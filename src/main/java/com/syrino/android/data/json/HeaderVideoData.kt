package com.syrino.android.data.json

import java.io.Serializable

/** The video in a header, and its image at [url]. */
class HeaderVideoData(val url: String) : Serializable
