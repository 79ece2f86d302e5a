package com.syrino.android.app.models.spaces

/** Features a network switches on for its members, by the key the server sends. */
enum class FeatureFlag(val key: String) {
    CONVERSATION_MUTING("conversation_muting"),
    LOCATION("location"),
    AMBASSADOR("ambassador"),
    PRIVATE_CHAT("private_chat"),
    INDIVIDUAL_PRIVATE_CHAT_CONTROL("individual_private_chat_control"),
    USER_DATA_MIGRATION("user_data_migration"),
    CONVERSATION_STARTER("conversation_starter")
}
