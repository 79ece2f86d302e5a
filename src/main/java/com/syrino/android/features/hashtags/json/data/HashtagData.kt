package com.syrino.android.features.hashtags.json.data

import java.io.Serializable

/** A hashtag as the server names it, without its "#". */
class HashtagData(val text: String) : Serializable
