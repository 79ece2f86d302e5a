package com.syrino.android.features.chat.compose.models

/** What an empty conversation shows: who it is with, by id and by the name to greet. */
class ChatEmptyStateModel(val recipientId: Long, val replyName: String, val isSingleUser: Boolean)
