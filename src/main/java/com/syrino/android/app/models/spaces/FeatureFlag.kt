package com.syrino.android.app.models.spaces

/** Features a network switches on for its members, by the key the server sends. */
enum class FeatureFlag(val key: String) {
    CONVERSATION_MUTING("conversation_muting"),
    LOCATION("location"),
    CONVERSATION_STARTER("conversation_starter")
}
