package com.syrino.android.features.hashtags.models.constants

/** Which field of its entity a text with hashtags is. */
enum class HashtagField { TEXT }
