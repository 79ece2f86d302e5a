package com.syrino.android.data.constants

/** The kinds of content a member can react to. */
enum class TargetableType {
    NONE,
    POST,
    CHAT,
    COMMENT,
    SPACE,
    BUNDLE,
    SPACES_COLLECTION
}
