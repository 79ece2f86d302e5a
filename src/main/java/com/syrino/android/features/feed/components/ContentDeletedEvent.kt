package com.syrino.android.features.feed.components

/** Content was deleted: for good, or only hidden until restored. */
class ContentDeletedEvent(val contentId: Long, val isContentPermanentlyDeleted: Boolean)
