package com.syrino.android.features.feed.components

/** The sections of a post card, each built once by its create* and placed by its add*. */
enum class CardComponentType {
    ACTION_BAR,
    ATTRIBUTION_TITLE,
    HERO_MEDIA,
    LOCATION_AND_DATE_TEXT,
    MEDIA_COMPOSITE,
    PROGRESS,
    REACT_AND_COMMENT_ACTION_BAR,
    REACTIONS_BAR,
    SPACE_AND_LOCATION_TEXT,
    STORY,
    TAGS
}
