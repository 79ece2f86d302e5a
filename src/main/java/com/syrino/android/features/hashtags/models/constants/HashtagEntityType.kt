package com.syrino.android.features.hashtags.models.constants

/** What a text with hashtags belongs to. */
enum class HashtagEntityType { CHAT }
